/*
 * Looks up the title bar and web view by id in the inflated layout and assigns them to the
 * activity's fields. unbind nulls them and may run only once.
 */
package com.quadevan.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.shop88.R;

public class WebInfoActivity_ViewBinding<T extends WebInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", BaseTitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBar = null;
    target.webView = null;

    this.target = null;
  }
}
