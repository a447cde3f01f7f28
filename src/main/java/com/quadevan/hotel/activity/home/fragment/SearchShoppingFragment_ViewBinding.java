/*
 * Binds SearchShoppingFragment's grid, refresh layout and layoutNodata by id into its fields.
 * There are no click bindings, so unbind only nulls the three fields and the target.
 */
package com.quadevan.hotel.activity.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.shop88.R;

public class SearchShoppingFragment_ViewBinding<T extends SearchShoppingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchShoppingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", GridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Called a second time, unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvList = null;
    target.refreshLayout = null;
    target.layoutNodata = null;

    this.target = null;
  }
}
