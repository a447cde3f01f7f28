/*
 * Wires LoginOneActivity's fields and click handling to views found under a root view. The
 * constructor looks up each required view, casts it to the field's type and assigns it to the
 * target. It routes clicks on the next button and on the title bar's left button to myClick
 * through debouncing listeners. Both clickable views are kept in fields so that unbind can detach
 * their listeners before clearing the target's fields and its own reference.
 */
package com.quadevan.hotel.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.shop88.R;

public class LoginOneActivity_ViewBinding<T extends LoginOneActivity> implements Unbinder {
  protected T target;

  private View view2131230817;

  private View view2131230837;

  @UiThread
  public LoginOneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etInputTel = Utils.findRequiredViewAsType(source, R.id.et_inputTel, "field 'etInputTel'", EditText.class);
    // The same view serves as the btnNext field and as a click source, so it is fetched once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'myClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The left title button has no field on the target and is only kept here so its listener can
    // be removed.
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
    // A second call finds target already null and throws rather than touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.etInputTel = null;
    target.btnNext = null;

    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;

    this.target = null;
  }
}
