/*
 * Binds the views and click handling of an EditGoodsActivity under a given root view, and undoes
 * that binding on unbind. The constructor looks up each required view by id and assigns it to the
 * target's field. Views that take clicks also get a debouncing listener that forwards to
 * target.myClick, and each of those views is kept in a private field here. unbind nulls the
 * target's fields, detaches every stored listener and then drops the target, so a second call
 * throws IllegalStateException.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.quadevan.shop88.R;

/**
 * T accepts EditGoodsActivity or a subclass. The target stays referenced until unbind sets it to
 * null.
 */
public class EditGoodsActivity_ViewBinding<T extends EditGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * These seven fields hold every view that received a click listener so unbind can detach them.
   * Three of them (btn_title_left, layout_sku, btn_add_img) are referenced nowhere else, since the
   * target has no field for them.
   */
  private View view2131231210;

  private View view2131230991;

  private View view2131230823;

  private View view2131231003;

  private View view2131230837;

  private View view2131231000;

  private View view2131230787;

  @UiThread
  public EditGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is absent under source
    // or the view is not of the given class, so the layout must supply each of these ids.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.loop_viewpager, "field 'viewpager'", MZBannerView.class);
    // tv_goods_name is both a field and a click source, so it is fetched untyped first, then cast
    // for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName' and method 'myClick'");
    target.tvGoodsName = Utils.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    view2131231210 = view;
    // The debouncing listener drops a rapid second tap, so a double tap does not call myClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same myClick, so the activity has to tell
        // sources apart by view id.
        target.myClick(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
    // tvPrice, tvGoodsnum and etZhekou are cast to EditText despite the tv prefix on two of them,
    // so the layout must provide editable views for these ids.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", EditText.class);
    target.tvGoodsnum = Utils.findRequiredViewAsType(source, R.id.tv_goodsnum, "field 'tvGoodsnum'", EditText.class);
    target.etZhekou = Utils.findRequiredViewAsType(source, R.id.et_zhekou, "field 'etZhekou'", EditText.class);
    target.tvIntor = Utils.findRequiredViewAsType(source, R.id.tv_intor, "field 'tvIntor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_intor, "field 'layoutIntor' and method 'myClick'");
    target.layoutIntor = Utils.castView(view, R.id.layout_intor, "field 'layoutIntor'", RelativeLayout.class);
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'myClick'");
    target.btnRelease = Utils.castView(view, R.id.btn_release, "field 'btnRelease'", Button.class);
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layout_price = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'layout_price'", RelativeLayout.class);
    target.layout_stock = Utils.findRequiredViewAsType(source, R.id.layout_stock, "field 'layout_stock'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_type, "field 'layoutType' and method 'myClick'");
    target.layoutType = Utils.castView(view, R.id.layout_type, "field 'layoutType'", RelativeLayout.class);
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // btn_title_left, layout_sku and btn_add_img are bound for clicks only. Without the stored
    // references below, their listeners could not be removed.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sku, "method 'myClick'");
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_img, "method 'myClick'");
    view2131230787 = view;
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
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity releases its views; after this the activity must not
    // read them.
    target.baseTitle = null;
    target.viewpager = null;
    target.tvGoodsName = null;
    target.tvCount = null;
    target.tvType = null;
    target.tvSku = null;
    target.tvPrice = null;
    target.tvGoodsnum = null;
    target.etZhekou = null;
    target.tvIntor = null;
    target.layoutIntor = null;
    target.btnRelease = null;
    target.layout_price = null;
    target.layout_stock = null;
    target.layoutType = null;

    // Listeners are detached before the references are dropped; otherwise each view would keep a
    // listener that still reaches the target.
    view2131231210.setOnClickListener(null);
    view2131231210 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    // The target is cleared last, which is what the guard above checks on a later call.
    this.target = null;
  }
}
