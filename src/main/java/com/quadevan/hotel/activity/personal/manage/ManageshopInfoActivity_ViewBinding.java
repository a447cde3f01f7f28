/*
 * Connects ManageshopInfoActivity to its layout. The constructor finds each required view by id in
 * the source view, stores five of them in the activity's fields, and routes clicks from six views
 * to myClick. It keeps its own references to the clicked views so that unbind can detach their
 * listeners and clear the fields. It must be built with a source view that contains every listed
 * id, and unbind may be called only once.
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
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.shop88.R;

public class ManageshopInfoActivity_ViewBinding<T extends ManageshopInfoActivity> implements Unbinder {
  /**
   * The activity being bound, set to null by unbind to mark the bindings as cleared.
   */
  protected T target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View ivHeadView;


  private View btnTitleLeftView;

  private View btnTitleRight2View;

  private View btnShopnameView;

  private View btnAddressView;

  private View btnAuthView;

  @UiThread
  public ManageshopInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = Utils.castView(view, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'myClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    // iv_head is both a field and a click source, so it is kept here as well as stored in the
    // activity.
    ivHeadView = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a double tap reaches myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_shopName, "field 'etShopName'");
    target.etShopName = Utils.castView(view, R.id.et_shopName, "field 'etShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_Auth, "field 'tvAuth'");
    target.tvAuth = Utils.castView(view, R.id.tv_Auth, "field 'tvAuth'", TextView.class);
    // The title and row buttons are click targets only, with no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    btnTitleRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopname, "method 'myClick'");
    btnShopnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_address, "method 'myClick'");
    btnAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Auth, "method 'myClick'");
    btnAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.ivHead = null;
    target.etShopName = null;
    target.tvAddress = null;
    target.tvAuth = null;

    // Removing the listeners stops the views from calling back into an activity that is going
    // away.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTitleRight2View.setOnClickListener(null);
    btnTitleRight2View = null;
    btnShopnameView.setOnClickListener(null);
    btnShopnameView = null;
    btnAddressView.setOnClickListener(null);
    btnAddressView = null;
    btnAuthView.setOnClickListener(null);
    btnAuthView = null;

    this.target = null;
  }
}
