/*
 * Binds an OrderlistFragment's refresh layout, list and empty-data layout to its fields. It adds
 * no listeners, so unbind only needs to null the fields. A missing id or wrong view type makes the
 * constructor throw. A repeated unbind throws IllegalStateException.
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

public class OrderlistFragment_ViewBinding<T extends OrderlistFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderlistFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the fragment from keeping views of a layout that is no longer in
    // use.
    target.refreshLayout = null;
    target.list = null;
    target.layoutNodata = null;

    this.target = null;
  }
}
