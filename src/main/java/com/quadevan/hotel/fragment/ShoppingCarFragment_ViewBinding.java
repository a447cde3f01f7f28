/*
 * Connects ShoppingCarFragment's annotated fields to views found by id in the given root view, and
 * routes clicks on the balance button and the select-all box to myClick through debouncing
 * listeners. The constructor fills the fields and unbind undoes this: it nulls each field,
 * detaches both click listeners and clears target, so a second unbind throws.
 */
package com.quadevan.hotel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.shop88.R;

public class ShoppingCarFragment_ViewBinding<T extends ShoppingCarFragment> implements Unbinder {
	protected T target;

	/**
	 * Held only so that unbind can remove the click listeners from these two views.
	 */
	private View view2131230792;
	private View view2131230847;

	@UiThread
	public ShoppingCarFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Each required lookup fails if the layout lacks that id; the description string names the
		// field in that failure.
		target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
		target.cartExpandablelistview = Utils.findRequiredViewAsType(source, R.id.cart_expandablelistview, "field 'cartExpandablelistview'", ExpandableListView.class);
		target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
		// The button is looked up once and used both for the field and as the click source, so the
		// field and myClick refer to the same view.
		view = Utils.findRequiredView(source, R.id.btn_balance, "field 'btnBalance' and method 'myClick'");
		target.btnBalance = Utils.castView(view, R.id.btn_balance, "field 'btnBalance'", Button.class);
		view2131230792 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.myClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'myClick'");
		target.cb_all = Utils.castView(view, R.id.cb_all, "field 'cb_all'", CheckBox.class);
		view2131230847 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.myClick(clicked);
			}
		});
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.noData = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'noData'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a second call stops here instead of clearing
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.baseTitle = null;
		target.cartExpandablelistview = null;
		target.tvTotal = null;
		target.btnBalance = null;
		target.cb_all = null;
		target.refreshLayout = null;
		target.noData = null;

		view2131230792.setOnClickListener(null);
		view2131230792 = null;
		view2131230847.setOnClickListener(null);
		view2131230847 = null;

		this.target = null;
	}
}
