/*
 * Wires PlatformMessageActivity to its layout. Four views are found by id and stored in its
 * fields, and clicks on btn_title_left are routed to myClick. unbind reverses both steps and may
 * run only once.
 */
package com.quadevan.hotel.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.shop88.R;

public class PlatformMessageActivity_ViewBinding<T extends PlatformMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener set on it.
   */
  private View btnTitleLeftView;

  @UiThread
  public PlatformMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    // The debounced listener forwards each accepted click, with the clicked view, to
    // target.myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.refreshLayout = null;
    target.list = null;
    target.layoutNodata = null;

    // Removing the listener drops the reference to the activity that the anonymous listener holds.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;

    // A null target marks the binding as spent for the guard at the start of unbind.
    this.target = null;
  }
}
