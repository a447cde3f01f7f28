/*
 * Generated binding for EditUserNameActivity that fills its three view fields and routes clicks on
 * the confirm button and the title-bar back button to myClick. Both listeners are debounced, so a
 * rapid repeat click within the same frame is dropped. The two clickable views are kept in fields
 * so that unbind() can detach their listeners before dropping all references.
 */
package com.quadevan.hotel.activity.personal;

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

public class EditUserNameActivity_ViewBinding<T extends EditUserNameActivity> implements Unbinder {
  protected T target;

  private View btnConfirmView;

  private View btnTitleLeftView;

  @UiThread
  public EditUserNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // The confirm button is needed twice, as field and as click source, so it is found once as a
    // plain View and then cast, and its description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'myClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The back button has no field in the activity and is bound only for its click.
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
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.etInput = null;
    target.btnConfirm = null;

    // Listeners are removed before the references are nulled, because the anonymous listeners hold
    // target and would keep the activity reachable through the views.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;

    this.target = null;
  }
}
