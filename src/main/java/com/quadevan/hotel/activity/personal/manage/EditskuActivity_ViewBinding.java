/*
 * Connects an EditskuActivity to its layout. The constructor looks up each required view in source
 * and stores it in the activity's fields. It also sends clicks on the set-all, confirm and
 * title-back buttons to the activity's myClick. The three clicked views are kept here so unbind
 * can detach their listeners. Unbind may run only once, and afterwards the activity's fields are
 * null.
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
import com.common.myapplibrary.view.MyListView;
import com.quadevan.hotel.view.MyLinearLayoutListView;
import com.quadevan.shop88.R;

public class EditskuActivity_ViewBinding<T extends EditskuActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how a second unbind call
     * is detected.
     */
    protected T target;

    private View btnSetallClickView;

    private View btnConfirmClickView;

    private View btnTitleLeftClickView;

    @UiThread
    public EditskuActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
        target.lvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lvType'", MyListView.class);
        // One lookup serves both the field and the click handler, so the description names both
        // uses if the view is missing.
        view = Utils.findRequiredView(source, R.id.btn_setall, "field 'btnSetall' and method 'myClick'");
        target.btnSetall = Utils.castView(view, R.id.btn_setall, "field 'btnSetall'", TextView.class);
        btnSetallClickView = view;
        // The debouncing listener drops a click that arrives too soon after the previous one, so
        // rapid taps reach myClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.lvSku = Utils.findRequiredViewAsType(source, R.id.lv_sku, "field 'lvSku'", MyLinearLayoutListView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'myClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        // The back button gets only a click handler and the activity keeps no field for it, so
        // btnTitleLeftClickView is the only reference held.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        btnTitleLeftClickView = view;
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

        target.baseTitle = null;
        target.lvType = null;
        target.btnSetall = null;
        target.lvSku = null;
        target.btnConfirm = null;

        // Listeners are removed before the references are dropped, so these views can no longer
        // call into the released activity.
        btnSetallClickView.setOnClickListener(null);
        btnSetallClickView = null;
        btnConfirmClickView.setOnClickListener(null);
        btnConfirmClickView = null;
        btnTitleLeftClickView.setOnClickListener(null);
        btnTitleLeftClickView = null;

        this.target = null;
    }
}
