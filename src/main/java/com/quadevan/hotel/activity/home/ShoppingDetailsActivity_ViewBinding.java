/*
 * Binds the shopping details screen's views into the target activity's fields and wires its click
 * handlers. The constructor finds each required view in `source` by id, casts it to the field's
 * type and stores it on `target`. Five views send their clicks to `target.myClick`, so that one
 * method must tell them apart by view id. `unbind` reverses the work: it nulls every bound field,
 * detaches the five listeners and drops `target`. Both methods are meant for the UI thread, and
 * `unbind` works only once.
 */
package com.quadevan.hotel.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.view.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.shop88.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class ShoppingDetailsActivity_ViewBinding<T extends ShoppingDetailsActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of `unbind`; the null check in `unbind` relies
   * on this field.
   */
  protected T target;

  /**
   * The five `View` fields keep only the views that got a click listener, so `unbind` can remove
   * those listeners later.
   */
  private View view2131230783;

  private View view2131230837;

  private View view2131230813;

  private View view2131230786;

  private View view2131230793;

  @UiThread
  public ShoppingDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.tvShoppingName = Utils.findRequiredViewAsType(source, R.id.tv_shopping_name, "field 'tvShoppingName'", TextView.class);
    target.ivStoreImg = Utils.findRequiredViewAsType(source, R.id.iv_store_img, "field 'ivStoreImg'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvSaleTotal = Utils.findRequiredViewAsType(source, R.id.tv_sale_total, "field 'tvSaleTotal'", TextView.class);
    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", MyGridView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // `btn_Collection` is both a bound field and a click source, so it is found once, cast into
    // the field and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_Collection, "field 'btnCollection' and method 'myClick'");
    target.btnCollection = Utils.castView(view, R.id.btn_Collection, "field 'btnCollection'", CheckedTextView.class);
    view2131230783 = view;
    // Butter Knife's `DebouncingOnClickListener` ignores a click that arrives right after another
    // one before it calls `doClick`, so quick double taps reach `myClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.loop_viewpager, "field 'viewpager'", MZBannerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTuijian = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'tvTuijian'", TextView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", NiceVideoPlayer.class);
    // The title bar's left button has no field on the target, so it is kept only here for its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto, "method 'myClick'");
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addCar, "method 'myClick'");
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'myClick'");
    view2131230793 = view;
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
    // A local copy is used so the null check and the field clearing work on the same reference.
    T target = this.target;
    // A second `unbind` call fails here, because the first call nulls `this.target` at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.tvPrice = null;
    target.tvSaleNum = null;
    target.tvShoppingName = null;
    target.ivStoreImg = null;
    target.tvStoreName = null;
    target.tvSaleTotal = null;
    target.gvList = null;
    target.webView = null;
    target.btnCollection = null;
    target.viewpager = null;
    target.refreshLayout = null;
    target.tvTuijian = null;
    target.player = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous listener that keeps `target` reachable.
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
    // Cleared last, so the fields above can still be reached through the local `target` while they
    // are nulled.
    this.target = null;
  }
}
