/*
 * Binds SearchActivity's search field, cancel button, title layout, tab indicator and pager from
 * the source view, and routes cancel clicks to target.myClick through a debouncing listener.
 * unbind clears the target's five fields and detaches the cancel listener. A second unbind call
 * finds target already null and throws IllegalStateException.
 */
package com.quadevan.hotel.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.ViewPagerCompat;
import com.quadevan.shop88.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the cancel button so unbind can detach its listener.
   */
  private View view2131230798;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The EditText field is bound from the btn_search id.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cel, "field 'btnCel' and method 'myClick'");
    target.btnCel = Utils.castView(view, R.id.btn_cel, "field 'btnCel'", TextView.class);
    view2131230798 = view;
    // The debouncing listener filters repeat clicks before passing them to myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because the field is cleared before the target's view fields are
    // nulled.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.btnCel = null;
    target.layoutTitle = null;
    target.magic = null;
    target.viewpager = null;

    // Detaching the listener drops its captured reference to target, so the button no longer holds
    // the activity.
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
