/*
 * Binds four views from the category screen's layout into the fragment's fields when constructed,
 * and sets them back to null in unbind, which may run only once.
 */
package com.quadevan.hotel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.shop88.R;

public class ClassifFragment_ViewBinding<T extends ClassifFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, and names the field in the message.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.leftMenu = Utils.findRequiredViewAsType(source, R.id.main_left_recycle, "field 'leftMenu'", ListView.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.main_right_recycle, "field 'rightMenu'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind ends here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.leftMenu = null;
    target.rightMenu = null;
    target.refreshLayout = null;

    // Clearing target last is what makes the guard above reject repeated calls.
    this.target = null;
  }
}
