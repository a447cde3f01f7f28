/*
 * Binds the order-details screen: a title bar, about a dozen text fields for order state, contact,
 * address, store, prices, order number, payment and times, two image views, a nested list of
 * items, and two action controls. Taps on the confirm-order and cancel-order controls and on the
 * title's left button all go to myClick, which must branch on the view it receives. The
 * constructor throws as soon as one id is missing or has the wrong type. unbind nulls all nineteen
 * fields, detaches the three listeners and may run only once.
 */
package com.quadevan.hotel.activity.personal.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyListView;
import com.quadevan.shop88.R;

public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * These three references exist only so unbind can remove the listeners. Two of the same views
   * are also stored on the activity, but the binding does not read them back from there.
   */
  private View btnTitleLeftView;

  private View btnCancelOrdView;

  private View btnConfirmOrdView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.tvOrdState = Utils.findRequiredViewAsType(source, R.id.tv_ord_state, "field 'tvOrdState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_ord, "field 'btnConfirmOrd' and method 'myClick'");
    // The confirm and cancel controls are cast to TextView. Since Button extends TextView, the
    // layout may use either, and code on the activity sees them only as TextView.
    target.btnConfirmOrd = Utils.castView(view, R.id.btn_confirm_ord, "field 'btnConfirmOrd'", TextView.class);
    btnConfirmOrdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Reusing view is safe because btnConfirmOrdView already holds the confirm control.
    view = Utils.findRequiredView(source, R.id.btn_cancel_ord, "field 'btnCancelOrd' and method 'myClick'");
    target.btnCancelOrd = Utils.castView(view, R.id.btn_cancel_ord, "field 'btnCancelOrd'", TextView.class);
    btnCancelOrdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.iconAddress = Utils.findRequiredViewAsType(source, R.id.icon_address, "field 'iconAddress'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    // MyListView comes from the shared common library. The layout must declare that exact class or
    // a subclass, or this lookup throws.
    target.lvShopList = Utils.findRequiredViewAsType(source, R.id.lv_shop_list, "field 'lvShopList'", MyListView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tvFinalPrice'", TextView.class);
    target.tvOrdNo = Utils.findRequiredViewAsType(source, R.id.tv_ord_no, "field 'tvOrdNo'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvOrdTime = Utils.findRequiredViewAsType(source, R.id.tv_ord_time, "field 'tvOrdTime'", TextView.class);
    target.tvSendtime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendtime'", TextView.class);
    target.tvGettime = Utils.findRequiredViewAsType(source, R.id.tv_get_time, "field 'tvGettime'", TextView.class);
    // The title's left button is bound last. If any earlier lookup throws, no listener is attached
    // to it.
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
    // A second unbind reaches this check with target already null and throws, instead of touching
    // views that were cleared earlier.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.tvOrdState = null;
    target.btnConfirmOrd = null;
    target.btnCancelOrd = null;
    target.tvName = null;
    target.tvTel = null;
    target.iconAddress = null;
    target.tvAddress = null;
    target.tvState = null;
    target.tvStoreName = null;
    target.lvShopList = null;
    target.icon = null;
    target.tvPrice = null;
    target.tvFinalPrice = null;
    target.tvOrdNo = null;
    target.tvPayWay = null;
    target.tvOrdTime = null;
    target.tvSendtime = null;
    target.tvGettime = null;

    // All three listeners captured target. Removing each one breaks every link from these views
    // back to the activity, and the order of removal does not matter.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnCancelOrdView.setOnClickListener(null);
    btnCancelOrdView = null;
    btnConfirmOrdView.setOnClickListener(null);
    btnConfirmOrdView = null;

    this.target = null;
  }
}
