/*
 * Binds a SelectclassifiActivity's title bar, refresh layout, plain list and expandable list to
 * its fields. No click handlers are attached here, so any interaction with these views is set up
 * elsewhere. unbind nulls the four fields once and throws on a second call.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.shop88.R;

public class SelectclassifiActivity_ViewBinding<T extends SelectclassifiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectclassifiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lvType'", ListView.class);
    // The view must be an ExpandableListView or a subclass of it. Any other type makes this lookup
    // throw and names elvClassifi in the message.
    target.elvClassifi = Utils.findRequiredViewAsType(source, R.id.elv_classifi, "field 'elvClassifi'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's hold on the layout's views. Nothing else needs
    // undoing because no listeners were set.
    target.baseTitle = null;
    target.refreshLayout = null;
    target.lvType = null;
    target.elvClassifi = null;

    this.target = null;
  }
}
