/*
 * Binds a ManageOrderlistFragment's list, refresh layout and empty-data layout to its fields. The
 * constructor fails with an exception as soon as one id is missing or has the wrong view type.
 * unbind clears the fields once and then refuses further calls.
 */
package com.quadevan.hotel.activity.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.shop88.R;

public class ManageOrderlistFragment_ViewBinding<T extends ManageOrderlistFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ManageOrderlistFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Lookups run in this order, so when several views are missing, the error names the list
    // first.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.refreshLayout = null;
    target.layoutNodata = null;

    this.target = null;
  }
}
