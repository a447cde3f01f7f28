/*
 * Binds StoreInfoActivity's annotated fields and click handler to views under source. The
 * constructor finds each required view by id, casts it and assigns it to the target. It also
 * routes the favourite toggle and the back button through DebouncingOnClickListener to myClick.
 * unbind clears every field and both listeners and releases the target, so a second call throws
 * IllegalStateException.
 */
package com.quadevan.hotel.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.shop88.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StoreInfoActivity_ViewBinding<T extends StoreInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View ctvCollectView;

  private View btnTitleLeftView;

  @UiThread
  public StoreInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.ivStoreImg = Utils.findRequiredViewAsType(source, R.id.iv_store_img, "field 'ivStoreImg'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The same lookup supplies both the ctvCollect field and the click wiring, so the error
    // message names both.
    view = Utils.findRequiredView(source, R.id.ctv_collect, "field 'ctvCollect' and method 'myClick'");
    target.ctvCollect = Utils.castView(view, R.id.ctv_collect, "field 'ctvCollect'", CheckedTextView.class);
    ctvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The back button gets a click handler but no field.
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.ivStoreImg = null;
    target.tvStoreName = null;
    target.tvSaleNum = null;
    target.magic = null;
    target.viewpager = null;
    target.ctvCollect = null;

    ctvCollectView.setOnClickListener(null);
    ctvCollectView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
