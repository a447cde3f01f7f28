/*
 * Generated view binding that looks up three views in the activity's layout, namely the title bar,
 * the tab indicator and the view pager, and writes them into the activity's fields. Each lookup is
 * required, so a layout without one of these ids fails when the binding is built. unbind() clears
 * the fields and the binding's own target reference, so it may run only once.
 */
package com.quadevan.hotel.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.quadevan.shop88.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerCompat.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, so a double unbind shows up at once
    // and does not pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.magic = null;
    target.viewpager = null;

    this.target = null;
  }
}
