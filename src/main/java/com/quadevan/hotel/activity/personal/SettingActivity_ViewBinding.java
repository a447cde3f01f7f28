/*
 * Connects the settings screen's views to fields of a SettingActivity and sends their clicks to
 * its myClick method, then undoes that in unbind. The constructor looks up each required view in
 * source by id, casts it to the field's type and stores it on the target. Each clickable view also
 * keeps a View reference here so unbind can detach its listener later. unbind may run only once
 * after construction: a second call finds target null and throws IllegalStateException.
 */
package com.quadevan.hotel.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.shop88.R;

/**
 * The type parameter lets a binding for a subclass of SettingActivity reuse this class, and target
 * is protected so such a subclass binding can reach it.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * These View references are kept apart from the target's fields because unbind clears the
   * target's fields first and still needs the views to remove listeners.
   */
  private View btnProblemView;

  private View btnProtocolView;

  private View btnFeedbackView;

  private View btnVersionView;

  private View btnExitView;

  private View btnTitleLeftView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view has another type, so a layout mismatch fails at bind time rather
    // than later.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    // The view is fetched once as a plain View and then cast, so the same object serves as both
    // the typed field and the listener holder.
    view = Utils.findRequiredView(source, R.id.btn_problem, "field 'btnProblem' and method 'myClick'");
    target.btnProblem = Utils.castView(view, R.id.btn_problem, "field 'btnProblem'", TextView.class);
    btnProblemView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the re-enable
    // it posts to the main thread runs, so a fast double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_protocol, "field 'btnProtocol' and method 'myClick'");
    target.btnProtocol = Utils.castView(view, R.id.btn_protocol, "field 'btnProtocol'", TextView.class);
    btnProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'myClick'");
    target.btnFeedback = Utils.castView(view, R.id.btn_feedback, "field 'btnFeedback'", TextView.class);
    btnFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_version, "field 'btnVersion' and method 'myClick'");
    // btn_version is bound as a RelativeLayout, not a TextView; changing its tag in the layout
    // without changing the field type makes this cast fail.
    target.btnVersion = Utils.castView(view, R.id.btn_version, "field 'btnVersion'", RelativeLayout.class);
    btnVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'myClick'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", TextView.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Only a listener is wired for btn_title_left because the activity has no field for it, which
    // is why unbind clears btnTitleLeftView but no matching target field.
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
    // Guards against a second unbind, since this.target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.btnProblem = null;
    target.btnProtocol = null;
    target.btnFeedback = null;
    target.tvVersion = null;
    target.btnVersion = null;
    target.btnExit = null;

    // Removing the listeners drops the anonymous classes, which capture target, from the views.
    btnProblemView.setOnClickListener(null);
    btnProblemView = null;
    btnProtocolView.setOnClickListener(null);
    btnProtocolView = null;
    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;
    btnVersionView.setOnClickListener(null);
    btnVersionView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;

    // Clearing target last is what makes a repeat unbind hit the guard above.
    this.target = null;
  }
}
