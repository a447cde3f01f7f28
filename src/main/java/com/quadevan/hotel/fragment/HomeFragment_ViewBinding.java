/*
 * Connects HomeFragment's view fields to the views found by id under the given root, and sends
 * clicks on the search and message buttons to myClick through debouncing listeners. The
 * constructor does all of the binding at once, and unbind reverses it by nulling each field and
 * removing both listeners, after which the binding cannot be used again.
 */
package com.quadevan.hotel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.view.MyGridView;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.hotel.view.VerticalTextview;
import com.quadevan.shop88.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; it is null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this button's click listener.
   */
  private View btnSearchView;

  private View btnMessageView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequired call throws with the given field description when the id is missing, and
    // the AsType variants also throw when the view is of another class.
    target.title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'title'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'myClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.loop_viewpager, "field 'viewpager'", MZBannerView.class);
    target.scTextview = Utils.findRequiredViewAsType(source, R.id.sc_textview, "field 'scTextview'", VerticalTextview.class);
    target.menuPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'menuPager'", ViewPagerCompat.class);
    target.layout_point = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'layout_point'", LinearLayout.class);
    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", MyGridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.viewPoint = Utils.findRequiredView(source, R.id.view_point, "field 'viewPoint'");
    // The message button has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.btn_message, "method 'myClick'");
    btnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.btnSearch = null;
    target.viewpager = null;
    target.scTextview = null;
    target.menuPager = null;
    target.layout_point = null;
    target.gvList = null;
    target.refreshLayout = null;
    target.viewPoint = null;

    // Listeners are removed so the views no longer reference the fragment through them.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnMessageView.setOnClickListener(null);
    btnMessageView = null;

    this.target = null;
  }
}
