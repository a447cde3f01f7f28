/*
 * Binds ShoppingListActivity's title bar and drop-down menu by id and routes btn_title_left clicks
 * to myClick. unbind clears the fields and the listener, and may run only once.
 */
package com.quadevan.hotel.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.zaldetia.dropdownmenu.DropDownMenu;
import com.quadevan.shop88.R;

public class ShoppingListActivity_ViewBinding<T extends ShoppingListActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the click listener.
   */
  private View btnTitleLeftView;

  @UiThread
  public ShoppingListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    // Uses findRequiredView because only a click target is needed here, not a typed field.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.dropDownMenu = null;

    // The listener captures target, so it is removed before the field is dropped.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;

    // With target null, a second unbind throws.
    this.target = null;
  }
}
