/*
 * Connects ManageOrdetailsActivity to its layout views. The constructor looks up each annotated
 * view in source, casts it into the activity's field, and hooks the confirm-send and back buttons
 * to myClick through debouncing listeners. unbind reverses all of this by clearing the fields and
 * listeners, and it can run only once: a second call throws.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyListView;
import com.quadevan.shop88.R;

public class ManageOrdetailsActivity_ViewBinding<T extends ManageOrdetailsActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131230804;

  private View view2131230837;

  @UiThread
  public ManageOrdetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing from source or the
    // view has the wrong type.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.tvOrdState = Utils.findRequiredViewAsType(source, R.id.tv_ord_state, "field 'tvOrdState'", TextView.class);
    target.tvOrdNo = Utils.findRequiredViewAsType(source, R.id.tv_ord_no, "field 'tvOrdNo'", TextView.class);
    target.lvShopList = Utils.findRequiredViewAsType(source, R.id.lv_shop_list, "field 'lvShopList'", MyListView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tvFinalPrice'", TextView.class);
    target.tvOrdNo2 = Utils.findRequiredViewAsType(source, R.id.tv_ord_no2, "field 'tvOrdNo2'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvOrdTime = Utils.findRequiredViewAsType(source, R.id.tv_ord_time, "field 'tvOrdTime'", TextView.class);
    // The confirm button is both a field and a click target, so it is found once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm_send, "field 'btnConfirmSend' and method 'myClick'");
    target.btnConfirmSend = Utils.castView(view, R.id.btn_confirm_send, "field 'btnConfirmSend'", TextView.class);
    view2131230804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The back button has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230837 = view;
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
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.tvOrdState = null;
    target.tvOrdNo = null;
    target.lvShopList = null;
    target.tvPrice = null;
    target.tvFinalPrice = null;
    target.tvOrdNo2 = null;
    target.tvPayWay = null;
    target.tvOrdTime = null;
    target.btnConfirmSend = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener objects.
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;

    this.target = null;
  }
}
