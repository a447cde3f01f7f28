/*
 * Generated binding for FeedbackActivity that assigns the title bar, input box and commit button,
 * and sends debounced clicks on the commit button and the title-bar back button to myClick. The
 * constructor finds all required views in source and fails if one is absent. unbind() reverses
 * every assignment and listener and may be called only once.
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

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View btnCommitView;

  private View btnTitleLeftView;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // Found once as a View because it serves both as a field (after the cast) and as a click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'myClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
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
    // Guards against a second unbind, which would otherwise throw a NullPointerException on the
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.etInput = null;
    target.btnCommit = null;

    // Detaches the listeners, which capture target, so the views no longer keep the activity alive
    // after unbinding.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;

    this.target = null;
  }
}
