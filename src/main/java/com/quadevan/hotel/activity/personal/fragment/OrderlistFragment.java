/*
 * Shows one tab of the member's orders as a paged, pull-to-refresh list, filtered by a tab label
 * passed in the fragment arguments and turned into a stateStr filter. Page 1 is reloaded when the
 * tab becomes visible, on pull-to-refresh and when the details screen returns with result 101,
 * while load-more fetches the next page. Every response from the shared GoodsMode comes back
 * through one listener and is routed by request code. Row buttons and long-press open a confirm
 * dialog that posts cancel, confirm or delete. On success, the order saved in clickedOrder is
 * updated or dropped in place instead of reloading the list.
 */
package com.quadevan.hotel.activity.personal.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.hotel.activity.personal.order.OrderDetailsActivity;
import com.quadevan.hotel.entity.OrderlistEntity;
import com.quadevan.hotel.entity.OrderlistEntity.DataListBean;
import com.quadevan.hotel.entity.OrderlistEntity.DataListBean.SonListBean;
import com.quadevan.hotel.model.GoodsMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderlistFragment extends BaseFrament {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    /**
     * Backing list given to the adapter; the action handlers remove rows from it directly and then
     * call notifyDataSetChanged.
     */
    private List<OrderlistEntity.DataListBean> datas = new ArrayList<>();
    /**
     * One-based page number of the last list request; it is reset to 1 for every full reload.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Taken from each list response; it starts at 0, so load-more sends nothing until a first page
     * has arrived.
     */
    private int totalPage = 0;
    private GoodsMode mode = null;
    /**
     * Tab label read from the arguments; state holds the server filter derived from it, and an
     * unmatched label leaves the filter empty, as for the all-orders tab.
     */
    private String type = "";
    private String state = "";
    private OrderListAdapter adapter = null;
    /**
     * Set just before a confirm dialog opens, so the cancel, confirm or delete response knows
     * which row to change.
     */
    private DataListBean clickedOrder;//点击的订单

    @Override
    protected void initView() {
        // The request model has to exist before addListener registers its callback and before any
        // request is sent.
        mode = new GoodsMode(getActivity());
    }

    @Override
    protected void initData() {
        list.setBackgroundColor(getResources().getColor(R.color.bgColor));
        // A missing "type" argument becomes "", which matches no branch below, so state stays "".
        type = getArguments().getString("type", "");
        adapter = new OrderListAdapter (getActivity(), datas, R.layout.item_personal_orderlist);
        list.setAdapter(adapter);
        list.setDivider(new ColorDrawable(getResources().getColor(R.color.bgColor)));
        list.setDividerHeight(15);
        // Maps the tab label to stateStr; for example the awaiting-receipt label gives "receive",
        // which is sent as the stateStr query parameter.
        if ("全部".equals(type)) {
            state = "";
        }else if ("待发货".equals(type)){
            state = "wait";
        }else if ("待收货".equals(type)){
            state = "receive";
        }else if ("已完成".equals(type)){
            state = "perform";
        }

    }

    @Override
    protected void addListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores rapid repeat taps so one tap cannot open the details screen twice.
                if (!FastDoubleClick.isValidClick()) {
                    return;
                }

                Bundle bundle = new Bundle();
                // The details screen receives the order's raw state code, not the tab label, plus
                // its id; request code 101 is checked in onActivityResult.
                bundle.putString("type", datas.get(position).getState());
                bundle.putString("id", datas.get(position).getId());

                mystartActivityForResult(OrderDetailsActivity.class, bundle, 101);
            }
        });
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int requestCode) {
                // Every response from mode arrives here, so each branch must check its own request
                // code before casting the result.
                if (GoodsMode.GET_INDENT_LIST == requestCode) {
                    HttpResult result = (HttpResult) o;
                    // A state of "1" marks success; any other value shows the server message
                    // instead.
                    if ("1".equals(result.getState())) {
                        if (result.getData() == null) {
                            return;
                        }
                        List<OrderlistEntity.DataListBean> dataList = ((OrderlistEntity) result.getData()).getDataList();
                        // totalPage is refreshed from every page, so onLoadMore always compares
                        // against the latest count.
                        totalPage = ((OrderlistEntity) result.getData()).getTotalPages();

                        if (dataList != null) {
                            // Page 1 replaces the rows and later pages append; for example,
                            // refresh then two load-mores gives pages 1, 2 and 3 in order.
                            if (1 == pageIndex) {
                                adapter.setData(dataList);
                            } else {
                                adapter.addData(dataList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                    // Attaches layoutNodata as the empty view, so it shows whenever the list
                    // response leaves the adapter with no rows.
                    list.setEmptyView(layoutNodata);
                }else if (GoodsMode.DO_INDENT_CANCEL == requestCode){
                    HttpResult result = (HttpResult) o;
                    if ("1".equals(result.getState())) {
                        if (null != clickedOrder){
                            // On the awaiting-shipment tab a cancelled order no longer fits the
                            // filter, so it is removed; on other tabs it is set to "3", which
                            // convert shows as cancelled with both buttons hidden.
                            if ("待发货".equals(type)){
                                datas.remove(clickedOrder);
                            }else {
                                clickedOrder.setState("3");
                            }
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast("取消订单成功!", 100);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }else if(GoodsMode.DO_INDENT_SURE == requestCode){
                    HttpResult result = (HttpResult) o;
                    if ("1".equals(result.getState())) {
                        if (null != clickedOrder){
                            // On the awaiting-receipt tab a confirmed order leaves the filter and
                            // is removed; elsewhere state "2" makes convert show it as completed
                            // with no buttons.
                            if ("待收货".equals(type)){
                                datas.remove(clickedOrder);
                            }else {
                                clickedOrder.setState("2");
                            }
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast("确认订单成功!", 100);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }else if (GoodsMode.DO_INDENT_DEL == requestCode){
                    HttpResult result = (HttpResult) o;
                    if ("1".equals(result.getState())) {
                        if (null != clickedOrder){
                            // A deleted order is removed on every tab, since no filter should
                            // still show it.
                            datas.remove(clickedOrder);
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast("删除订单成功!", 100);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }

            }

            @Override
            public void onError(Exception e, int requestCode) {
                if (GoodsMode.GET_INDENT_LIST == requestCode && pageIndex > 1) pageIndex--;// 加载更多失败，下次重取这一页
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        //刷新数据监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches only while pages remain; for example, with totalPage 3 and pageIndex 3
                // no request is sent and the footer simply closes.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pageIndex", pageIndex + "");
                    params.put("pageSize", pageSize + "");
                    params.put("stateStr", state);
                    params.put("userType", "member");

                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("api-version", "1");
                    mode.sendGet(GoodsMode.GET_INDENT_LIST, "http://203.0.113.10:9001/vegetables/indentApi/auth/findIndentList",
                            params, headers);

                    // Closes the load-more footer after 1500 ms whether or not the response has
                    // arrived; 100 ms when there was nothing to load.
                    refreshLayout.finishLoadMore(1500);
                } else {
                    refreshLayout.finishLoadMore(100);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 so the response handler replaces the rows
                // instead of appending them.
                pageIndex = 1;
                HashMap<String, String> params = new HashMap<>();
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", pageSize + "");
                params.put("stateStr", state);
                params.put("userType", "member");

                HashMap<String, String> headers = new HashMap<>();
                headers.put("api-version", "1");
                mode.sendGet(GoodsMode.GET_INDENT_LIST, "http://203.0.113.10:9001/vegetables/indentApi/auth/findIndentList", params, headers);

                // Ends the refresh header after 1500 ms and marks it successful, independent of
                // the actual response.
                refreshLayout.finishRefresh(1500, true);
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the tab becomes visible, the filter is recomputed and page 1 is reloaded, so
        // switching tabs shows fresh data.
        if (isVisible) {
            if ("全部".equals(type)) {
                state = "";
            }else if ("待发货".equals(type)){
                state = "wait";
            }else if ("待收货".equals(type)){
                state = "receive";
            }else if ("已完成".equals(type)){
                state = "perform";
            }
            pageIndex = 1;
            HashMap<String, String> params = new HashMap<>();
            params.put("pageIndex", pageIndex + "");
            params.put("pageSize", pageSize + "");
            params.put("stateStr", state);
            params.put("userType", "member");

            HashMap<String, String> headers = new HashMap<>();
            headers.put("api-version", "1");
            mode.sendGet(GoodsMode.GET_INDENT_LIST, "http://203.0.113.10:9001/vegetables/indentApi/auth/findIndentList", params, headers);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the details screen opened with code 101 returns result 101.
        if (101 == requestCode && 101 == resultCode) {
            pageIndex = 1;
            HashMap<String, String> params = new HashMap<>();
            params.put("pageIndex", pageIndex + "");
            params.put("pageSize", pageSize + "");
            params.put("stateStr", state);
            params.put("userType", "member");

            HashMap<String, String> headers = new HashMap<>();
            headers.put("api-version", "1");
            mode.sendGet(GoodsMode.GET_INDENT_LIST, "http://203.0.113.10:9001/vegetables/indentApi/auth/findIndentList", params, headers);
        }
    }

    /**
     * Binds one order row: header, totals, state label and buttons, a nested product list and the
     * action listeners.
     */
    private class OrderListAdapter extends CommonAdapter<DataListBean> {

        public OrderListAdapter(Context context, List<DataListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final DataListBean data) {
            final TextView btnCancel;//取消交易
            final TextView btnConfirm;//确定完成

            btnCancel = holder.getView(R.id.btn_cancel_ord);
            btnConfirm = holder.getView(R.id.btn_confirm_ord);

            holder.setText(R.id.tv_store_name, data.getShopName());
            holder.setText(R.id.tv_total, "共" + data.getGoodsNum() + "件商品");//共x件商品
            String total = "合计: ￥" + data.getPrice();//合计: ￥x.xx
            // Index 5 skips the five-character prefix before the amount, so only the amount from
            // there to the end gets the larger size of 15.
            SpannableStringBuilder styledTotal = StringUtils.changePartTextSize(getActivity(), total, 15, 5, total.length());

            ((TextView) holder.getView(R.id.tv_price)).setText(styledTotal);
            final TextView tvState = holder.getView(R.id.tv_state);
            // The row's own state code, captured for the long-press check below; it hides the
            // fragment's filter field of the same name.
            final String state = data.getState();
            // State codes: "0" awaiting shipment (cancel shown), "1" shipped (confirm shown), "2"
            // completed, "3" cancelled (no buttons).
            if ("0".equals(state)){
                tvState.setText("待卖家发货");
                btnCancel.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.GONE);
            }else if ("1".equals(state)){
                tvState.setText("卖家已发货");
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.VISIBLE);
            }else if ("2".equals(state)){
                tvState.setText("交易成功");
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
            }else if ("3".equals(state)){
                tvState.setText("交易取消");
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
            }

            MyListView listView = holder.getView(R.id.lv_shop_list);
            // The nested adapter is cached in the list view's tag, so a reused row view only swaps
            // in the new product list instead of building another adapter.
            ShoplistAdapetr adapter= (ShoplistAdapetr) listView.getTag();
            final List<SonListBean> sonList = data.getSonList();
            if(adapter == null) {
                LogUtil.v("TAG---", "创建的--");
                adapter = new ShoplistAdapetr(getActivity(),sonList, R.layout.item_order_shoplist);
                listView.setAdapter(adapter);
                listView.setTag(adapter);
            } else{
                LogUtil.v("TAG---", "复用的--");
                adapter.refreshData(sonList);
            }
            // Taps on the nested product list open the same order details as a tap on the row
            // itself.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!FastDoubleClick.isValidClick()) {
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("type", data.getState());
                    bundle.putString("id", data.getId());

                    mystartActivityForResult(OrderDetailsActivity.class, bundle, 101);
                }
            });

            //取消交易
            holder.getView(R.id.btn_cancel_ord).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the order before the dialog, because the cancel response handler
                    // reads clickedOrder rather than an id.
                    clickedOrder = data;
                    showDialog("确定取消当前订单？",0,data.getId());
                }
            });
            //确定完成
            holder.getView(R.id.btn_confirm_ord).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedOrder = data;
                    showDialog("确定完成当前订单？",1,data.getId());
                }
            });
            holder.getView(R.id.layout_root).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Delete is offered only for completed ("2") or cancelled ("3") orders; other
                    // states ignore the long press.
                    if ("2".equals(state) || "3".equals(state)){
                        clickedOrder = data;
                        showDialog("确定删除当前订单？",2,data.getId());
                    }
                    return false;
                }
            });
        }
    }

    private class ShoplistAdapetr extends CommonAdapter<SonListBean> {
        public ShoplistAdapetr(Context context, List<SonListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, SonListBean data) {
            // The product image path from the server is relative and is joined to the server's
            // base path.
            holder.setImageByUrl(R.id.iv_shopimg, "http://203.0.113.10:9001/vegetables/" + data.getImg());
            holder.setText(R.id.tv_shopname, data.getGoodsName());
            holder.setText(R.id.tv_sku, data.getNorms());
            holder.setText(R.id.tv_price, "￥" + data.getPrice());
            holder.setText(R.id.tv_number, "x" + data.getNumber());
        }
    }

    /**
     * 展示订单操作确认Dialog
     */
    private void showDialog(String title,final int flag,final String id) {
        // Builds the confirm dialog; flag picks the action on OK: 0 cancel, 1 confirm receipt, 2
        // delete, each posted with the order id.
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = (TextView) dialog.getWindow().findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) dialog.getWindow().findViewById(R.id.btn_ok);

        tv_dialog_title.setText(title);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing only closes the dialog; clickedOrder keeps the last value set.
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent; the result is handled later in the
                // listener registered in addListener.
                dialog.dismiss();
                if (0 == flag){
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", id);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("api-version", "1");
                    mode.sendPost(GoodsMode.DO_INDENT_CANCEL, "http://203.0.113.10:9001/vegetables/indentApi/auth/updateCancelIndent",
                            params, headers);
                }else if (1 == flag){
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", id);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("api-version", "1");
                    mode.sendPost(GoodsMode.DO_INDENT_SURE, "http://203.0.113.10:9001/vegetables/indentApi/auth/updateConfirmIndent",
                            params, headers);
                }else if (2 == flag){
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", id);
                    // Unlike cancel and confirm, delete also sends the member user type.
                    params.put("userType", "member");
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("api-version", "1");
                    mode.sendPost(GoodsMode.DO_INDENT_DEL, "http://203.0.113.10:9001/vegetables/indentApi/auth/updateDeleteIndent",
                            params, headers);
                }

            }
        });

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_personal_orderlist;
    }


}
