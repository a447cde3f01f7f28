/*
 * Connects a ManageHomeActivity to its layout. The constructor finds the required views and stores
 * four of them in the activity's fields. It sends clicks from the add-goods, back, goods-manage,
 * orders and shop-info buttons to myClick. The five clicked views are kept here so unbind can
 * remove their listeners before clearing everything, and unbind may run only once.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.shop88.R;

public class ManageHomeActivity_ViewBinding<T extends ManageHomeActivity> implements Unbinder {
    /**
     * Null after unbind; a second unbind call sees null and throws.
     */
    protected T target;

    private View btnAddShopClickView;

    private View btnTitleLeftClickView;

    private View btnShopManageClickView;

    private View btnOrdManageClickView;

    private View btnShopinfoClickView;

    @UiThread
    public ManageHomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
        target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivHead'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // A single lookup feeds both the field and the click wiring, so the description names both
        // uses if the view is missing.
        view = Utils.findRequiredView(source, R.id.btn_add_shop, "field 'btnAddShop' and method 'myClick'");
        target.btnAddShop = Utils.castView(view, R.id.btn_add_shop, "field 'btnAddShop'", Button.class);
        btnAddShopClickView = view;
        // Debouncing ignores a click that follows another too closely; myClick then applies its
        // own FastDoubleClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        // The back, goods-manage, orders and shop-info buttons get click handlers but no activity
        // field, so these members are the only references kept for them.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        btnTitleLeftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shop_manage, "method 'myClick'");
        btnShopManageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ord_manage, "method 'myClick'");
        btnOrdManageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shopinfo, "method 'myClick'");
        btnShopinfoClickView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared first, so the activity holds no views after unbinding.
        target.baseTitle = null;
        target.rivHead = null;
        target.tvName = null;
        target.btnAddShop = null;

        // Listeners are detached before references are dropped, so later taps cannot reach the
        // unbound activity.
        btnAddShopClickView.setOnClickListener(null);
        btnAddShopClickView = null;
        btnTitleLeftClickView.setOnClickListener(null);
        btnTitleLeftClickView = null;
        btnShopManageClickView.setOnClickListener(null);
        btnShopManageClickView = null;
        btnOrdManageClickView.setOnClickListener(null);
        btnOrdManageClickView = null;
        btnShopinfoClickView.setOnClickListener(null);
        btnShopinfoClickView = null;

        this.target = null;
    }
}
