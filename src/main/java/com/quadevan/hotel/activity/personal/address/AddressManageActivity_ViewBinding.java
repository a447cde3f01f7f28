/*
 * Binds the address screen's views to AddressManageActivity fields and routes clicks on the add
 * button and the title-bar left button to its myClick, which tells them apart by view id. The
 * constructor looks up each view in source by id and throws IllegalStateException if one is
 * missing or has the wrong type. unbind reverses the binding and may be called only once.
 */
package com.quadevan.hotel.activity.personal.address;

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

public class AddressManageActivity_ViewBinding<T extends AddressManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can remove the listener after the activity's btnAdd field is cleared.
   */
  private View btnAddView;

  /**
   * btn_title_left has no field on the activity, so this is the only reference through which its
   * listener can be removed.
   */
  private View btnTitleLeftView;

  @UiThread
  public AddressManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Looked up once as a plain View so the same object is cast for btnAdd and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'myClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", LinearLayout.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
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
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.list = null;
    target.layoutNodata = null;
    target.refreshLayout = null;
    target.btnAdd = null;

    // Removing the listeners drops the anonymous classes, which capture target, from the views.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;

    this.target = null;
  }
}
