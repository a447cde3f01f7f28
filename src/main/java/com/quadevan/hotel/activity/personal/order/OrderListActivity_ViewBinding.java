/*
 * Butter Knife binding for OrderListActivity. The constructor finds three required views and
 * stores them in the activity's fields. It also wires the left title button to myClick through a
 * debouncing click listener. unbind clears those fields and the listener.
 */
package com.quadevan.hotel.activity.personal.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.quadevan.shop88.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the button that got the click listener so unbind can detach it later.
   */
  private View view2131230837;

  @UiThread
  public OrderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230837 = view;
    // Rapid repeat taps are filtered by the debouncing listener before myClick is called.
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
    // unbind works once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.baseTitle = null;
    target.magic = null;
    target.viewpager = null;

    view2131230837.setOnClickListener(null);
    view2131230837 = null;

    this.target = null;
  }
}
