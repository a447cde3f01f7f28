/*
 * Lists a shop's orders for one status tab, ten per page, and lets the shop ship waiting orders or
 * delete finished ones. The tab label from the "type" argument maps to the stateStr filter sent
 * with each list request. Becoming visible or pulling to refresh asks for page 1, and load-more
 * asks for the next page until totalPage is reached. One GoodsMode instance sends the list, delete
 * and ship requests, and a single listener picks its branch from the request tag. A row action
 * stores its order in clickedOrder and asks for confirmation, and the matching success reply then
 * updates or removes that order locally.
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
import com.quadevan.hotel.activity.personal.manage.ManageOrdetailsActivity;
import com.quadevan.hotel.entity.OrderlistEntity;
import com.quadevan.hotel.model.GoodsMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManageOrderlistFragment extends BaseFrament {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<OrderlistEntity.DataListBean> datas = new ArrayList<>();
    /**
     * One-based number of the page most recently requested. A reply for page 1 replaces the rows,
     * and any other page appends.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count reported by the latest list reply. It stays 0 until a reply arrives, which blocks
     * load-more until then.
     */
    private int totalPage = 0;
    private GoodsMode mode = null;
    private OrderListAdapter adapter = null;
    /**
     * Tab label read from the fragment arguments. state holds the server filter derived from it,
     * and stays empty for the "全部" (all) tab.
     */
    private String type = "";
    private String state = "";
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    /**
     * Order chosen for the pending delete or ship action, so the reply handler knows which row to
     * change.
     */
    private OrderlistEntity.DataListBean clickedOrder=null;

    @Override
    protected void initView() {
        mode = new GoodsMode(getActivity());
    }

    @Override
    protected void initData() {
        list.setBackgroundColor(getResources().getColor(R.color.bgColor));
        // The arguments bundle must be present. A missing "type" key gives "", which matches no
        // label and leaves state empty.
        type = getArguments().getString("type", "");
        adapter = new OrderListAdapter(getActivity(), datas, R.layout.item_manage_orderlist);
        list.setAdapter(adapter);
        list.setDivider(new ColorDrawable(getResources().getColor(R.color.bgColor)));
        list.setDividerHeight(15);
        // A label outside these four leaves state unchanged, so the request goes out with an empty
        // filter.
        if ("全部".equals(type)) {
            state = "";
        } else if ("待发货".equals(type)) {
            state = "wait";
        } else if ("待收货".equals(type)) {
            state = "receive";
        } else if ("已完成".equals(type)) {
            state = "perform";
        }
    }

    @Override
    protected void addListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!FastDoubleClick.isValidClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The detail screen gets the order's status code and id, and request code 101 lets
                // onActivityResult reload when it returns with 101.
                bundle.putString("type", datas.get(position).getState());
                bundle.putString("id", datas.get(position).getId());
                mystartActivityForResult(ManageOrdetailsActivity.class, bundle, 101);
            }
        });
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int tag) {
                if (GoodsMode.GET_INDENT_LIST == tag) {
                    HttpResult<OrderlistEntity> result = (HttpResult<OrderlistEntity>) data;
                    if ("1".equals(result.getState())) {
                        // A successful reply with no data returns early, without touching the rows
                        // or setting the empty view.
                        if (result.getData() == null) {
                            return;
                        }
                        List<OrderlistEntity.DataListBean> dataList = result.getData().getDataList();
                        // totalPage is refreshed from every page reply, so a shrinking order count
                        // also limits later load-more calls.
                        totalPage = result.getData().getTotalPages();
                        if (dataList != null) {
                            // Example: after scrolling to page 3, a refresh resets pageIndex to 1,
                            // so this reply replaces the rows instead of appending to them.
                            if (1 == pageIndex) {
                                adapter.setData(dataList);
                            } else {
                                adapter.addData(dataList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                    list.setEmptyView(layoutNodata);
                } else if(GoodsMode.DO_INDENT_DEL==tag) { //删除订单
                    HttpResult<OrderlistEntity> result = (HttpResult<OrderlistEntity>) data;
                    if ("1".equals(result.getState())) {
                        // The order is removed from the list by identity. A null clickedOrder
                        // skips the local change but still shows the success message.
                        if(clickedOrder!=null){
                            datas.remove(clickedOrder);
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast("删除订单成功!",100);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }else if(GoodsMode.DO_SEND_GOODS==tag){ //发货
                    HttpResult<OrderlistEntity> result = (HttpResult<OrderlistEntity>) data;
                    if ("1".equals(result.getState())) {
                        if(clickedOrder!=null){
                            // On the awaiting-shipment tab a shipped order no longer belongs, so
                            // it is removed. Elsewhere its state becomes "1", and the redraw shows
                            // it as awaiting receipt with the ship button hidden.
                            if ("待发货".equals(type)) {
                                datas.remove(clickedOrder);
                            } else {
                                clickedOrder.setState("1");
                            }
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast("发货成功!",100);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception ex, int tag) {
                // Example: load-more raised pageIndex from 2 to 3 and the request failed, so it
                // drops back to 2 and the next load-more asks for page 3 again. Page 1 is never
                // decremented.
                if (GoodsMode.GET_INDENT_LIST == tag && pageIndex > 1) pageIndex--;// 加载更多失败，下次重取这一页
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with totalPage 3 and pageIndex 3 no request is sent, and the footer
                // closes after 100 ms.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pageIndex", "" + pageIndex);
                    params.put("pageSize", "" + pageSize);
                    params.put("stateStr", state);
                    params.put("userType", "shop");
                    HashMap<String, String> head = new HashMap<>();
                    head.put("api-version", "1");
                    mode.sendGet(GoodsMode.GET_INDENT_LIST, "http://203.0.113.10:9001/vegetables/indentApi/auth/findIndentList", params, head);
                    // The footer closes after a fixed 1500 ms, whenever or whether the page
                    // arrives.
                    refreshlayout.finishLoadMore(1500);
                } else {
                    refreshlayout.finishLoadMore(100);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh restarts from page 1 so that the reply handler replaces the rows.
                pageIndex = 1;
                HashMap<String, String> params = new HashMap<>();
                params.put("pageIndex", "" + pageIndex);
                params.put("pageSize", "" + pageSize);
                params.put("stateStr", state);
                params.put("userType", "shop");
                HashMap<String, String> head = new HashMap<>();
                head.put("api-version", "1");
                mode.sendGet(GoodsMode.GET_INDENT_LIST, "http://203.0.113.10:9001/vegetables/indentApi/auth/findIndentList", params, head);
                refreshlayout.finishRefresh(1500, true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload runs only when the detail screen was opened with 101 and also finishes with
        // result 101. It reuses the visibility path, which restarts at page 1.
        if (requestCode == 101 && 101 == resultCode) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // The filter is rebuilt on each visibility change with the same mapping as initData,
            // so it always matches the current type.
            if ("全部".equals(type)) {
                state = "";
            } else if ("待发货".equals(type)) {
                state = "wait";
            } else if ("待收货".equals(type)) {
                state = "receive";
            } else if ("已完成".equals(type)) {
                state = "perform";
            }
            // Returning to the tab always restarts at page 1, and the reply then replaces whatever
            // pages were shown.
            pageIndex=1;
            HashMap<String, String> params = new HashMap<>();
            params.put("pageIndex", "" + pageIndex);
            params.put("pageSize", "" + pageSize);
            params.put("userType", "shop");
            params.put("stateStr", state);
            HashMap<String, String> head = new HashMap<>();
            head.put("api-version", "1");
            mode.sendGet(GoodsMode.GET_INDENT_LIST, "http://203.0.113.10:9001/vegetables/indentApi/auth/findIndentList", params, head);
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_personal_orderlist;
    }

    private class OrderListAdapter extends CommonAdapter<OrderlistEntity.DataListBean> {
        public OrderListAdapter(Context context, List<OrderlistEntity.DataListBean> datas, int itemLayoutResID) {
            super(context, datas, itemLayoutResID);
        }

        @Override
        public void convert(ViewHolder holder, final OrderlistEntity.DataListBean data) {
            holder.setText(R.id.tv_ord_no, "订单号：" + data.getIndentNum());
            holder.setText(R.id.tv_time, data.getCreateTime());
            String showtext = "合计: ￥" + data.getPrice();
            SpannableStringBuilder builder = StringUtils.changePartTextSize(getActivity(), showtext, 15, 5, showtext.length());
            ((TextView) holder.getView(R.id.tv_price)).setText(builder);
            final TextView tv_state = holder.getView(R.id.tv_state);
            final TextView btn_confirm_ord = holder.getView(R.id.btn_confirm_ord);
            // Server status codes: "0" awaiting shipment, "1" awaiting receipt, "2" completed, "3"
            // cancelled. Any other code leaves the recycled text as it was.
            final String state = data.getState();
            // The row view may be recycled, so the ship button is hidden first and shown again
            // only for status "0".
            btn_confirm_ord.setVisibility(View.GONE);
            if ("0".equals(state)) {
                tv_state.setText("待发货");
                btn_confirm_ord.setVisibility(View.VISIBLE);
            } else if ("1".equals(state)) {
                tv_state.setText("等待收货");
            } else if ("2".equals(state)) {
                tv_state.setText("交易成功");
            } else if ("3".equals(state)) {
                tv_state.setText("交易取消");
            }
            MyListView lv_shop_list = holder.getView(R.id.lv_shop_list);
            // A nested product adapter is stored in the inner list's tag. A recycled row reuses it
            // with the new products instead of building another.
            ShoplistAdapetr shoplistAdapetr = (ShoplistAdapetr) lv_shop_list.getTag();
            List<OrderlistEntity.DataListBean.SonListBean> sonList = data.getSonList();
            if (shoplistAdapetr == null) {
                LogUtil.v("TAG---", "创建的--");
                shoplistAdapetr = new ShoplistAdapetr(getActivity(), sonList, R.layout.item_order_shoplist);
                lv_shop_list.setAdapter(shoplistAdapetr);
                lv_shop_list.setTag(shoplistAdapetr);
            } else {
                LogUtil.v("TAG---", "复用的--");
                shoplistAdapetr.refreshData(sonList);
            }
            // Tapping a product inside an order opens the same order detail as tapping the order
            // row.
            lv_shop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!FastDoubleClick.isValidClick()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("type", data.getState());
                    bundle.putString("id", data.getId());
                    mystartActivityForResult(ManageOrdetailsActivity.class, bundle, 101);
                }
            });
            holder.getView(R.id.layout_root).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only completed ("2") or cancelled ("3") orders can be deleted. The handler
                    // returns false, so the long click is not consumed.
                    if ("2".equals(state) || "3".equals(state)) {
                        clickedOrder=data;
                        showDialog(data.getId(),"确定删除当前订单？",0);
                    }
                    return false;
                }
            });
            btn_confirm_ord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedOrder=data;
                    showDialog(data.getId(),"确定发货？",1);
                }
            });
        }
    }

    /**
     * tag 0 sends the delete request for the order id. Any other tag sends the ship request. The
     * reply listener later uses clickedOrder to update the row.
     */
    private void showDialog(String id,String title,int tag){
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);//标题
        TextView btn_cancel = (TextView) dialog.getWindow().findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) dialog.getWindow().findViewById(R.id.btn_ok);
        tv_dialog_title.setText(title);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(tag==0){
                    //删除订单
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id",id);//订单ID
                    params.put("userType", "shop");
                    HashMap<String, String> head = new HashMap<>();
                    head.put("api-version", "1");
                    mode.sendPost(GoodsMode.DO_INDENT_DEL, "http://203.0.113.10:9001/vegetables/indentApi/auth/updateDeleteIndent", params, head);
                }else{
                    //商家发货
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id",id);//订单ID
                    params.put("userType", "shop");
                    HashMap<String, String> head = new HashMap<>();
                    head.put("api-version", "1");
                    mode.sendPost(GoodsMode.DO_SEND_GOODS,"http://203.0.113.10:9001/vegetables/indentApi/auth/updateSend.app",params,head);
                }
            }
        });
    }

    private class ShoplistAdapetr extends CommonAdapter<OrderlistEntity.DataListBean.SonListBean> {
        public ShoplistAdapetr(Context context, List<OrderlistEntity.DataListBean.SonListBean> datas, int itemLayoutResID) {
            super(context, datas, itemLayoutResID);
        }

        @Override
        public void convert(ViewHolder holder, OrderlistEntity.DataListBean.SonListBean data) {
            // The product image path is relative and is appended to the server's base address.
            holder.setImageByUrl(R.id.iv_shopimg, "http://203.0.113.10:9001/vegetables/" + data.getImg());
            holder.setText(R.id.tv_shopname, data.getGoodsName());
            holder.setText(R.id.tv_sku, data.getNorms());
            holder.setText(R.id.tv_price, "￥" + data.getPrice());
            holder.setText(R.id.tv_number, "x" + data.getNumber());
        }
    }
}
