/*
 * Binds an EditGoodsNameActivity's input field, counter text, confirm button and title bar. Both
 * the confirm button and the title's left button send their taps to the same myClick, so that
 * method must tell them apart by the view it receives. unbind nulls the four fields, detaches both
 * listeners and may run only once.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.shop88.R;

public class EditGoodsNameActivity_ViewBinding<T extends EditGoodsNameActivity> implements Unbinder {
  protected T target;

  /**
   * The title's left button is not stored on the activity, so this is the only handle unbind has
   * on it.
   */
  private View btnTitleLeftView;

  private View btnConfirmView;

  @UiThread
  public EditGoodsNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The confirm button is looked up once and then cast. The same view becomes both the
    // btnConfirm field and the owner of the click listener, and a wrong type fails with a message
    // naming btnConfirm.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'myClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    // The view variable is reused here. btnConfirmView has already saved the earlier button, so
    // overwriting view loses nothing.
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

    target.etInput = null;
    target.tvNum = null;
    target.btnConfirm = null;
    target.baseTitle = null;

    // Each listener captured target, so both must be removed to drop the views' links to the
    // activity. Detaching them in a different order would not change the result.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    this.target = null;
  }
}
