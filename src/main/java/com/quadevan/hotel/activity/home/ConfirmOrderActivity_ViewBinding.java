/*
 * Connects ConfirmOrderActivity to its layout: the constructor looks up twelve views by id, casts
 * each to its field type and stores it on the target. Six views, five of them bound fields plus
 * the title back button, get debounced click listeners that all call target.myClick. Those six
 * views are kept in their own fields so that unbind can remove their listeners, null every bound
 * field and then clear the target.
 */
package com.quadevan.hotel.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.shop88.R;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Each of these holds one clickable view so unbind can detach its listener; they are assigned in
   * the constructor and nulled in unbind.
   */
  private View view2131231004;

  private View view2131230992;

  private View view2131230878;

  private View view2131230877;

  private View view2131231203;

  private View view2131230837;

  /**
   * Each required lookup fails with an exception naming the field or method in its description
   * string when the id is missing from the layout or the view has the wrong type.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.iconAddress = Utils.findRequiredViewAsType(source, R.id.icon_address, "field 'iconAddress'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, saved
    // for unbinding, then given its listener.
    view = Utils.findRequiredView(source, R.id.layout_yesaddr, "field 'layoutYesaddr' and method 'myClick'");
    target.layoutYesaddr = Utils.castView(view, R.id.layout_yesaddr, "field 'layoutYesaddr'", RelativeLayout.class);
    view2131231004 = view;
    // DebouncingOnClickListener skips a repeat click that arrives before the first one has been
    // handled, on top of the FastDoubleClick check inside myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_noaddr, "field 'layoutNoaddr' and method 'myClick'");
    target.layoutNoaddr = Utils.castView(view, R.id.layout_noaddr, "field 'layoutNoaddr'", LinearLayout.class);
    view2131230992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    target.lvOrdList = Utils.findRequiredViewAsType(source, R.id.lv_ord_list, "field 'lvOrdList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ctv_pay_wx, "field 'ctvPayWx' and method 'myClick'");
    target.ctvPayWx = Utils.castView(view, R.id.ctv_pay_wx, "field 'ctvPayWx'", CheckedTextView.class);
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_pay_ailpay, "field 'ctvPayAilpay' and method 'myClick'");
    target.ctvPayAilpay = Utils.castView(view, R.id.ctv_pay_ailpay, "field 'ctvPayAilpay'", CheckedTextView.class);
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'myClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131231203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    // The back button has no field, so it is looked up only to attach the listener and to be saved
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.iconAddress = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.layoutYesaddr = null;
    target.layoutNoaddr = null;
    target.lvOrdList = null;
    target.ctvPayWx = null;
    target.ctvPayAilpay = null;
    target.tvPrice = null;
    target.tvCommit = null;

    // Removing the listeners drops their references to the target, so the views no longer keep the
    // activity reachable.
    view2131231004.setOnClickListener(null);
    view2131231004 = null;
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;

    this.target = null;
  }
}
