/*
 * Binds the views of an OfflineActivity's layout to the activity's fields with ButterKnife and
 * sends taps on the OK button to the activity's myClick. The constructor looks up each view in
 * source by id and throws if a view is missing or has the wrong type. unbind undoes all of this,
 * may run only once, and afterwards the binding holds no references. Because this class writes the
 * activity's fields directly, those fields must not be private.
 */
package com.quadevan.hotel.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.shop88.R;

public class OfflineActivity_ViewBinding<T extends OfflineActivity> implements Unbinder {
  protected T target;

  /**
   * unbind needs this reference to remove the OK button's listener. The cancel button gets no
   * listener here, so it needs no such reference.
   */
  private View btnOkView;

  @UiThread
  public OfflineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'myClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvDialogContext = Utils.findRequiredViewAsType(source, R.id.tv_dialog_context, "field 'tvDialogContext'", TextView.class);
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCancel = null;
    target.btnOk = null;
    target.tvDialogContext = null;
    target.tvDialogTitle = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
