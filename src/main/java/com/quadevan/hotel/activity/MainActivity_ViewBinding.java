/*
 * Binds MainActivity's views with Butter Knife. The constructor finds each required view in the
 * source view, assigns it to the activity's field, and sends clicks on the five menu items to
 * myClick through a debouncing listener. Each clickable view is also kept here so unbind can
 * remove its listener and clear the activity's fields. unbind works only once: it sets target to
 * null, and a second call throws.
 */
package com.quadevan.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.shop88.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View menuHomeView;

  private View menuClassifView;

  private View btnCallView;

  private View menuBuycarView;

  private View menuMyView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required view that is missing from the layout, or is of the wrong type, throws here, and
    // the quoted field name appears in the error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.main_bottom_menu = Utils.findRequiredViewAsType(source, R.id.main_bottom_menu, "field 'main_bottom_menu'", LinearLayout.class);
    View view;
    // The same view backs the menuHome field and the click binding, so it is found once and then
    // cast, and both names are given for error messages.
    view = Utils.findRequiredView(source, R.id.menu_home, "field 'menuHome' and method 'myClick'");
    target.menuHome = Utils.castView(view, R.id.menu_home, "field 'menuHome'", CheckedTextView.class);
    menuHomeView = view;
    // The debouncing listener drops rapid repeated taps, so a quick double tap does not run
    // myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_classif, "field 'menuClassif' and method 'myClick'");
    target.menuClassif = Utils.castView(view, R.id.menu_classif, "field 'menuClassif'", CheckedTextView.class);
    menuClassifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'myClick'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", CheckedTextView.class);
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_buycar, "field 'menuBuycar' and method 'myClick'");
    target.menuBuycar = Utils.castView(view, R.id.menu_buycar, "field 'menuBuycar'", CheckedTextView.class);
    menuBuycarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_my, "field 'menuMy' and method 'myClick'");
    target.menuMy = Utils.castView(view, R.id.menu_my, "field 'menuMy'", CheckedTextView.class);
    menuMyView = view;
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
    // A null target means unbind has already run, so a second call fails instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.main_bottom_menu = null;
    target.menuHome = null;
    target.menuClassif = null;
    target.btnCall = null;
    target.menuBuycar = null;
    target.menuMy = null;

    // Removing each listener first means a late click cannot call myClick on the activity after
    // its fields are cleared.
    menuHomeView.setOnClickListener(null);
    menuHomeView = null;
    menuClassifView.setOnClickListener(null);
    menuClassifView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    menuBuycarView.setOnClickListener(null);
    menuBuycarView = null;
    menuMyView.setOnClickListener(null);
    menuMyView = null;

    // Clearing target last marks these bindings as released for the check at the top of unbind.
    this.target = null;
  }
}
