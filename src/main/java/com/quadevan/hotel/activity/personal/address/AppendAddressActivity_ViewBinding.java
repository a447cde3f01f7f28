/*
 * Connects AppendAddressActivity's annotated fields to the views inside source. It also routes
 * clicks on the region row, the commit button and the title back button to target.myClick. The
 * constructor looks up each view by id, assigns the typed fields and keeps the three clickable
 * views. unbind nulls the fields, detaches those listeners and clears target, so it can run only
 * once.
 */
package com.quadevan.hotel.activity.personal.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.shop88.R;
import com.suke.widget.SwitchButton;

public class AppendAddressActivity_ViewBinding<T extends AppendAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131230863;

  private View view2131230801;

  private View view2131230837;

  @UiThread
  public AppendAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is missing from source or
    // the view has another type, so a layout change fails here rather than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    target.activityAddAddressEditName = Utils.findRequiredViewAsType(source, R.id.activity_add_address_edit_name, "field 'activityAddAddressEditName'", EditText.class);
    target.activityAddAddressEditPhone = Utils.findRequiredViewAsType(source, R.id.activity_add_address_edit_phone, "field 'activityAddAddressEditPhone'", EditText.class);
    target.activityAddAddressTvArea = Utils.findRequiredViewAsType(source, R.id.activity_add_address_tv_area, "field 'activityAddAddressTvArea'", TextView.class);
    // One lookup feeds both the chooseAreaLayout field and its click handler.
    view = Utils.findRequiredView(source, R.id.choose_area_layout, "field 'chooseAreaLayout' and method 'myClick'");
    target.chooseAreaLayout = Utils.castView(view, R.id.choose_area_layout, "field 'chooseAreaLayout'", LinearLayout.class);
    view2131230863 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.activityAddAddressEditDetails = Utils.findRequiredViewAsType(source, R.id.activity_add_address_edit_details, "field 'activityAddAddressEditDetails'", EditText.class);
    target.setDefaultAddress = Utils.findRequiredViewAsType(source, R.id.set_default_address, "field 'setDefaultAddress'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'myClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The back button gets only a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230837 = view;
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
    // A second unbind call throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.activityAddAddressEditName = null;
    target.activityAddAddressEditPhone = null;
    target.activityAddAddressTvArea = null;
    target.chooseAreaLayout = null;
    target.activityAddAddressEditDetails = null;
    target.setDefaultAddress = null;
    target.btn_commit = null;

    // Removing the listeners stops these views from holding a reference to the activity.
    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;

    this.target = null;
  }
}
