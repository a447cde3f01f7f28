/*
 * Shows the shopping cart as an expandable list, with a select-all box, a running total and one
 * bottom button that either checks out or deletes the checked items. Every request goes through
 * the shared mode object, and its single listener dispatches replies by tag. A list reply refills
 * the adapter, a delete reply triggers a list reload, and a product-check reply opens the order
 * screen. The adapter reports totals and select-all state back through callbacks, and the title's
 * right button switches between checkout and delete modes based on its own text. The list is
 * reloaded on first load, when the fragment is shown again, on pull-down, after a delete, and when
 * the order screen returns result 101.
 */
package com.quadevan.hotel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.hotel.activity.cart.ShopcarAdapter;
import com.quadevan.hotel.activity.home.ConfirmOrderActivity;
import com.quadevan.hotel.entity.CarlistEntity;
import com.quadevan.hotel.model.ShopcarMode;
import com.quadevan.hotel.sku.NumberUtils;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingCarFragment extends BaseFrament {

	@BindView(R.id.baseTitle)
	BaseTitleBar baseTitle;
	@BindView(R.id.cart_expandablelistview)
	ExpandableListView cartExpandablelistview;
	@BindView(R.id.tv_total)
	TextView tvTotal;
	@BindView(R.id.btn_balance)
	Button btnBalance;
	@BindView(R.id.cb_all)
	CheckBox cb_all;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;

	/**
	 * Created in initView; initData and addListener both call it, so it must exist before they
	 * run.
	 */
	private ShopcarMode mode;
	private ShopcarAdapter adapter = null;
	@BindView(R.id.layout_nodata)
	LinearLayout noData;

	/**
	 * Replaced wholesale by each successful list reply; getIds walks this list, so selections come
	 * from the last loaded cart.
	 */
	private List<CarlistEntity> datas = new ArrayList<>();
	/**
	 * Last checked-item count reported by the adapter, kept so that leaving delete mode can
	 * rebuild the checkout caption.
	 */
	private int number;

	@Override
	protected void initView() {
		mode = new ShopcarMode(getActivity());
	}

	@Override
	protected void initData() {
		refreshLayout.setEnableLoadMore(false);
		setImmerseLayout(baseTitle.layout_title, false);
		baseTitle.setLeftLayoutVisibility(View.INVISIBLE);
		baseTitle.setRightTxt("管理");
		baseTitle.setTitleRigthColor(getResources().getColor(R.color.white));
		baseTitle.setRightLayoutVisibility2(View.VISIBLE);

		// The adapter is created here, so addListener, which registers callbacks on it, must run
		// after this method.
		adapter = new ShopcarAdapter(getActivity(), datas);
		cartExpandablelistview.setAdapter(adapter);
		// Colours the layout's initial total text from index 3 to its end, so the first three
		// characters keep their normal colour.
		SpannableStringBuilder builder1 = StringUtils.changePartTextColor(getActivity(), tvTotal.getText() + "", R.color.red, 3, tvTotal.getText().length());
		tvTotal.setText(builder1);
		HashMap<String, String> headerMap = new HashMap<>();
		headerMap.put("api-version", "1");
		mode.sendGet(ShopcarMode.GET_LIST_SHOPCAR, "http://203.0.113.10:9001/vegetables/auth/shopCar/getShopCarList", null, headerMap);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// 重新显示到最前端时刷新购物车
			HashMap<String, String> headerMap = new HashMap<>();
			headerMap.put("api-version", "1");
			mode.sendGet(ShopcarMode.GET_LIST_SHOPCAR, "http://203.0.113.10:9001/vegetables/auth/shopCar/getShopCarList", null, headerMap);
		}
	}

	@Override
	protected int findViewByLayout() {
		return R.layout.fragment_home_shoppingcar;
	}

	@Override
	protected void addListener() {
		//父控件的groupview点击后不移动
		cartExpandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click, so groups expanded after each load stay
				// expanded.
				return true;//必须要写 否则默认会移动 屏幕会定位到 部分条目,不会显示在正中央
			}
		});
		adapter.setCheckedAllListener(new ShopcarAdapter.isCheckedAllListener() {
			@Override
			public void isCheckedAll(boolean checked) {
				// 全选刷新处理适配器
				cb_all.setChecked(checked);
			}
		});
		baseTitle.setRightLayoutClickListener2(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The right label doubles as the mode flag. '管理' means checkout mode, so tapping
				// it enters delete mode and shows '完成'. Otherwise it returns to checkout mode and
				// rebuilds the caption from number, e.g. '结算(2)'.
				if ("管理".equals(baseTitle.getRightTxt())) {
					baseTitle.setRightTxt("完成");
					tvTotal.setVisibility(View.INVISIBLE);
					btnBalance.setText("删除");
					btnBalance.setBackgroundResource(R.drawable.border_circle_green);
					btnBalance.setTextColor(getResources().getColor(R.color.green));
				} else {
					baseTitle.setRightTxt("管理");
					tvTotal.setVisibility(View.VISIBLE);
					btnBalance.setText("结算(" + number + ")");
					btnBalance.setBackgroundResource(R.drawable.circle_bg_gradient_green);
					btnBalance.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});

		mode.setBackDataLisener(new BaseModel.BackDataLisener() {
			@Override
			public void onSuccess(Object data, int tag) {
				// One listener serves every request; the tag passed to sendGet or sendPost picks
				// the branch, and a state of '1' marks success.
				if (ShopcarMode.GET_LIST_SHOPCAR == tag) {
					HttpResult<List<CarlistEntity>> httpResult = (HttpResult<List<CarlistEntity>>) data;

					if ("1".equals(httpResult.getState())) {
						datas = httpResult.getData();
						adapter.refreshUI(datas);
						// Groups are expanded after refreshUI, since the group count only reflects
						// the new list once the adapter has it.
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							cartExpandablelistview.expandGroup(i); // 默认展开所有的group
						}
						// Select-all is cleared on every successful reload, whatever the items'
						// own check flags are.
						cb_all.setChecked(false);
						cartExpandablelistview.setEmptyView(noData);
						// An empty cart resets the count and total directly; '合计:￥0.00' has 8
						// characters, so indices 3 to 8 colour '￥0.00'.
						if (datas.size() <= 0) {
							number = 0;
							SpannableStringBuilder builder = StringUtils.changePartTextColor(getActivity(), "合计:￥0.00", R.color.red, 3, 8);
							tvTotal.setText(builder);
							// The caption is left alone in delete mode so that '删除' stays on the
							// button.
							if (!"删除".equals(btnBalance.getText() + "")) {
								btnBalance.setText("结算(" + number + ")");
							}
							cb_all.setChecked(false);
						}
					} else {
						ToastUtils.showToast(httpResult.getMsg(), 100);
					}
				} else if (ShopcarMode.DO_DEL_SHOPCAR == tag) {
					HttpResult httpResult = (HttpResult) data;

					if ("1".equals(httpResult.getState())) {
						HashMap<String, String> headerMap = new HashMap<>();
						headerMap.put("api-version", "1");
						// After a delete the whole list is fetched again instead of removing rows
						// locally.
						mode.sendGet(ShopcarMode.GET_LIST_SHOPCAR, "http://203.0.113.10:9001/vegetables/auth/shopCar/getShopCarList", null, headerMap);
					} else {
						ToastUtils.showToast(httpResult.getMsg(), 100);
					}
				} else if (ShopcarMode.DO_CHEACK_GOODS == tag) {
					HttpResult httpResult = (HttpResult) data;

					if ("1".equals(httpResult.getState())) {
						// The ids are read again here because the reply only reports success; they
						// go to the order screen, started with request code 101, which
						// onActivityResult matches.
						String ids = getIds();
						Bundle bundle = new Bundle();
						bundle.putSerializable("ids", ids);
						mystartActivityForResult(ConfirmOrderActivity.class, bundle, 101);
					} else {
						ToastUtils.showToast(httpResult.getMsg(), 100);
					}
				}
			}

			@Override
			public void onError(Exception ex, int tag) {
				// Request errors and a missing network show the same message, whatever the tag.
				ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
			}

			@Override
			public void onNet() {
				ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
			}
		});

		//下拉刷新
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// The pull indicator is closed after a fixed 1500 ms, independent of when the list
				// reply arrives.
				refreshLayout.finishRefresh(1500, true);
				HashMap<String, String> headerMap = new HashMap<>();
				headerMap.put("api-version", "1");
				mode.sendGet(ShopcarMode.GET_LIST_SHOPCAR, "http://203.0.113.10:9001/vegetables/auth/shopCar/getShopCarList", null, headerMap);
			}
		});

		adapter.setRefreshUILisener(new ShopcarAdapter.RefreshUILisener() {
			@Override
			public void onRefresh(float totals, int num) {
				// Called by the adapter with the checked total and count; for example, num 2 gives
				// '结算(2)' unless the button is showing '删除'.
				number = num;
				String s = "合计:￥" + NumberUtils.formatNumber(totals);
				SpannableStringBuilder builder1 = StringUtils.changePartTextColor(getActivity(), s, R.color.red, 3, s
						.length());
				tvTotal.setText(builder1);
				if (!"删除".equals(btnBalance.getText() + "")) {
					btnBalance.setText("结算(" + num + ")");
				}
			}
		});
	}

	/**
	 * Joins the ids of checked items across all groups with commas, in list order; checked ids 5
	 * then 9 give '5,9'. With nothing checked it returns an empty string, which myClick treats as
	 * no selection.
	 */
	private String getIds() {
		String ids = "";
		for (int i = 0; i < datas.size(); i++) {
			List<CarlistEntity.ShopCarListBean> shopCarList = datas.get(i).getShopCarList();
			for (int j = 0; j < shopCarList.size(); j++) {
				if (shopCarList.get(j).isChecked()) {
					if (TextUtils.isEmpty(ids)) {
						ids += shopCarList.get(j).getId();
					} else {
						ids += "," + shopCarList.get(j).getId();
					}
				}
			}
		}
		return ids;
	}

	@OnClick({R.id.cb_all, R.id.btn_balance})
	public void myClick(final View v) {
		switch (v.getId()) {
			case R.id.btn_balance:// 去结算 或 删除
				// Rapid repeat taps rejected by FastDoubleClick send nothing.
				if (!FastDoubleClick.isValidClick()) {
					return;
				}

				// The button's current text decides the action: '删除' posts the ids for deletion,
				// and any other text sends them as carId for a product check whose reply opens the
				// order screen.
				String btnTxt = btnBalance.getText() + "";
				String ids = getIds();
				if (!TextUtils.isEmpty(ids)) {
					if ("删除".equals(btnTxt)) {
						HashMap<String, String> map = new HashMap<>();
						map.put("ids", ids);
						HashMap<String, String> headerMap = new HashMap<>();
						headerMap.put("api-version", "1");
						mode.sendPost(ShopcarMode.DO_DEL_SHOPCAR, "http://203.0.113.10:9001/vegetables/auth/shopCar/deleteShopCar", map, headerMap);
					} else {
						HashMap<String, String> map = new HashMap<>();
						map.put("carId", ids);
						HashMap<String, String> headerMap = new HashMap<>();
						headerMap.put("api-version", "1");
						mode.sendGet(ShopcarMode.DO_CHEACK_GOODS, "http://203.0.113.10:9001/vegetables/auth/shopCar/checkProduct", map, headerMap);
					}
				} else {
					ToastUtils.showToast("请选择商品!", 100);
				}
				break;

			case R.id.cb_all:// 全选
				// By the time the click arrives the box has already toggled, so isChecked gives
				// the new state passed to the adapter.
				adapter.allCheck(cb_all.isChecked());
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 101 from the screen started with request 101 reloads the cart; any other
		// result leaves the list as it is.
		if (101 == requestCode && 101 == resultCode) {
			HashMap<String, String> headerMap = new HashMap<>();
			headerMap.put("api-version", "1");
			mode.sendGet(ShopcarMode.GET_LIST_SHOPCAR, "http://203.0.113.10:9001/vegetables/auth/shopCar/getShopCarList", null, headerMap);
		}
	}
}
