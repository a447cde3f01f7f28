/*
 * Connects the views of an ApplyshopActivity to its fields by resource ID and sends clicks on the
 * two ID images, the confirm button and the title-bar back button to myClick. unbind reverses
 * this, clearing the fields and detaching the listeners.
 */
package com.quadevan.hotel.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.shop88.R;

/**
 * Keeps the target and the four clickable views so that unbind can null the fields and remove
 * their listeners.
 */
public class ApplyshopActivity_ViewBinding<T extends ApplyshopActivity> implements Unbinder {
  protected T target;

  private View view2131230975;

  private View view2131230974;

  private View view2131230802;

  private View view2131230837;

  @UiThread
  public ApplyshopActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the ID is missing from the layout or the view has
    // a different type; the quoted text names the field in that error.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
    view2131230975 = Utils.findRequiredView(source, R.id.iv_idcard_zm, "field 'ivIdcardZm' and method 'myClick'");
    target.ivIdcardZm = Utils.castView(view2131230975, R.id.iv_idcard_zm, "field 'ivIdcardZm'", ImageView.class);
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot open the gallery
    // or send the submission twice.
    view2131230975.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view2131230974 = Utils.findRequiredView(source, R.id.iv_idcard_fm, "field 'ivIdcardFm' and method 'myClick'");
    target.ivIdcardFm = Utils.castView(view2131230974, R.id.iv_idcard_fm, "field 'ivIdcardFm'", ImageView.class);
    view2131230974.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view2131230802 = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'myClick'");
    target.btnConfirm = Utils.castView(view2131230802, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131230802.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvApplyWatting = Utils.findRequiredViewAsType(source, R.id.tv_apply_watting, "field 'tvApplyWatting'", TextView.class);
    target.etShopname = Utils.findRequiredViewAsType(source, R.id.et_shopname, "field 'etShopname'", TextView.class);
    target.layout_failure = Utils.findRequiredViewAsType(source, R.id.layout_failure, "field 'layout_failure'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // The back button is kept only for its click handler, so no activity field is assigned.
    view2131230837 = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230837.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.etTel = null;
    target.etIdcard = null;
    target.ivIdcardZm = null;
    target.ivIdcardFm = null;
    target.btnConfirm = null;
    target.tvApplyWatting = null;
    target.etShopname = null;
    target.layout_failure = null;
    target.tvRemark = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;

    this.target = null;
  }
}
