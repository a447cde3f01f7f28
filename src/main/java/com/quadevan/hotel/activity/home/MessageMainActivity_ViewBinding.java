/*
 * Binds MessageMainActivity's title bar and two message buttons from a source view, and routes
 * clicks on those buttons and on the left title button to target.myClick. The constructor looks up
 * each required view, casts it and stores it on the target, and keeps every clickable view in a
 * private field so its listener can be removed later. unbind reverses this by nulling the target's
 * fields and detaching each listener. unbind can succeed only once: a second call finds target
 * already null and throws IllegalStateException.
 */
package com.quadevan.hotel.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.shop88.R;

public class MessageMainActivity_ViewBinding<T extends MessageMainActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, where its null value also marks the bindings as
   * already cleared.
   */
  protected T target;

  private View view2131230836;

  private View view2131230820;

  private View view2131230837;

  @UiThread
  public MessageMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    // The description string only feeds the error raised when the id is missing from the source
    // view.
    view = Utils.findRequiredView(source, R.id.btn_sys_msg, "field 'btnSysMsg' and method 'myClick'");
    target.btnSysMsg = Utils.castView(view, R.id.btn_sys_msg, "field 'btnSysMsg'", TextView.class);
    view2131230836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_platform_notice, "field 'btnPlatformNotice' and method 'myClick'");
    target.btnPlatformNotice = Utils.castView(view, R.id.btn_platform_notice, "field 'btnPlatformNotice'", TextView.class);
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    // The left title button gets no field on the target; it is kept here only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because the field is cleared before the target's own view fields are
    // nulled.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.btnSysMsg = null;
    target.btnPlatformNotice = null;

    // Clearing each listener drops the anonymous listener's captured reference to target, so the
    // views no longer hold the activity.
    view2131230836.setOnClickListener(null);
    view2131230836 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
  }
}
