/*
 * Binds LoginTwoActivity's six view fields from a root view. It routes clicks on the code button,
 * the login button and the title bar's left button to myClick through debouncing listeners. Each
 * of those three views is kept in a field so that unbind can remove its listener. unbind then
 * nulls the target's fields, detaches the listeners and drops the target, so it can succeed only
 * once.
 */
package com.quadevan.hotel.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.shop88.R;

public class LoginTwoActivity_ViewBinding<T extends LoginTwoActivity> implements Unbinder {
  protected T target;

  private View view2131230799;

  private View view2131230814;

  private View view2131230837;

  @UiThread
  public LoginTwoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etInputTel = Utils.findRequiredViewAsType(source, R.id.et_inputTel, "field 'etInputTel'", EditText.class);
    // btn_code is bound as a TextView to match the field. This is the view whose clickability
    // TimeCount switches off while the countdown runs.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'myClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", TextView.class);
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_inputCode, "field 'etInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'myClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131230814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The agreement view is looked up as a CheckBox because login reads isChecked on it; initLabel
    // later replaces its text with clickable spans.
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", CheckBox.class);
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
    // A second call finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.etInputTel = null;
    target.btnCode = null;
    target.etInputCode = null;
    target.btnLogin = null;
    target.tvXieyi = null;

    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;

    this.target = null;
  }
}
