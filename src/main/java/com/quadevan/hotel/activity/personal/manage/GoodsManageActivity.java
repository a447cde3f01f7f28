/*
 * Shows the shop's goods as a paged list and lets the owner take items off sale, put them on sale,
 * or open them for editing. All requests go through one ShopManageMode, whose single listener
 * tells replies apart by request code. List replies replace the adapter data when pageIndex is 1
 * and append to it otherwise, while state-change replies only show a toast. pageIndex and
 * totalPage are shared by the first load, pull-to-refresh, load-more, the error handler and the
 * edit-return path, so each path must set pageIndex before it sends.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.hotel.entity.GoodsManageEntity;
import com.quadevan.hotel.entity.GoodsManageEntity.GoodsManage;
import com.quadevan.hotel.model.ShopManageMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品管理
 */
public class GoodsManageActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Sends both the list and state-change requests; its result listener is registered in
     * addListener.
     */
    private ShopManageMode mode;

    private GoodsManageAdapter adapter = null;
    /**
     * The list handed to the adapter when it is built; later pages reach the screen through the
     * adapter's setData and addData.
     */
    private List<GoodsManage> datas = new ArrayList<>();

    /**
     * 1-based page of the request in flight; the reply handler reads it to choose between
     * replacing and appending the rows.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count from the latest successful list reply; while it is 0, load-more never sends a
     * request.
     */
    private int totalPage = 0;//总页数

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_manage_goodsmanage;
    }

    @Override
    protected void initView() {
        mode = new ShopManageMode(this);

    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);

        adapter = new GoodsManageAdapter(this, datas, R.layout.item_manage_goodsmanage);
        list.setAdapter(adapter);
        list.setDivider(new ColorDrawable(getResources().getColor(R.color.bgColor)));
        list.setDividerHeight(10);

        // The first page is requested here, and its reply replaces the adapter data because
        // pageIndex is still 1.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");

        HashMap<String, String> head = new HashMap<>();
        head.put("api-version", "1");
        mode.sendPost(ShopManageMode.GET_MY_GOODSLIST, "http://203.0.113.10:9001/vegetables/goodsApi/auth/getShopGoodsList", params, head);

    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int requestCode) {
                if (ShopManageMode.GET_MY_GOODSLIST == requestCode) {
                    HttpResult result = (HttpResult) data;
                    // A state of "1" marks success; any other state shows the server's message and
                    // leaves the rows unchanged.
                    if ("1".equals(result.getState())) {

                        // This local list shadows the ListView field only inside this branch. A
                        // null page list leaves the adapter untouched, but totalPage is still
                        // updated.
                        List<GoodsManage> list = ((GoodsManageEntity) result.getData()).getData();
                        totalPage = ((GoodsManageEntity) result.getData()).getTotalPages();
                        if (list != null) {
                            // Example: refresh sets pageIndex to 1, so a 10-item reply replaces
                            // the rows; a load-more for page 2 then appends 10 more, making 20.
                            if (1 == pageIndex) {
                                adapter.setData(list);
                            } else {
                                adapter.addData(list);
                            }
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }

                    // Outside the success branch, list means the ListView field again, so the
                    // empty view is attached after every list reply.
                    list.setEmptyView(layoutNodata);
                } else if (ShopManageMode.DO_UPDATA_GOODSTATE == requestCode) {
                    HttpResult result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        ToastUtils.showToast("修改成功!", 100);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int requestCode) {
                // Example: a failed request for page 3 drops pageIndex to 2, so the next load-more
                // sends 3 again. A failed first page or a failed state change leaves pageIndex as
                // it is.
                if (ShopManageMode.GET_MY_GOODSLIST == requestCode && pageIndex > 1) pageIndex--;// 加载更多失败，下次重取这一页
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and pageIndex 2, page 3 is requested; at pageIndex 3
                // no request is sent and a no-more-data toast appears.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pageIndex", pageIndex + "");
                    params.put("pageSize", pageSize + "");

                    HashMap<String, String> head = new HashMap<>();
                    head.put("api-version", "1");
                    mode.sendPost(ShopManageMode.GET_MY_GOODSLIST, "http://203.0.113.10:9001/vegetables/goodsApi/auth/getShopGoodsList", params, head);

                    // The footer closes on a fixed delay rather than when the reply arrives, so
                    // new rows may appear after it has closed.
                    refreshLayout.finishLoadMore(1500);
                } else {
                    refreshLayout.finishLoadMore(100);
                    ToastUtils.showToast("暂无更多数据", 100);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the whole list instead of appending to
                // it.
                pageIndex = 1;

                HashMap<String, String> params = new HashMap<>();
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", pageSize + "");

                HashMap<String, String> head = new HashMap<>();
                head.put("api-version", "1");
                mode.sendPost(ShopManageMode.GET_MY_GOODSLIST, "http://203.0.113.10:9001/vegetables/goodsApi/auth/getShopGoodsList", params, head);

                // As with load-more, the header closes on a timer and is reported as successful
                // whatever the request's outcome.
                refreshLayout.finishRefresh(1500, true);
            }
        });
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        // Only the back button is bound to this handler.
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Fills each row from one GoodsManage item and wires that row's on/off-sale and edit buttons
     * to the same item.
     */
    private class GoodsManageAdapter extends CommonAdapter<GoodsManage> {

        public GoodsManageAdapter(Context mContext, List<GoodsManage> mDatas, int layoutId) {
            super(mContext, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final GoodsManage data) {
            // The image path from the item is relative and is joined onto the server base before
            // loading.
            holder.setImageByUrl(R.id.iv_shopimg, "http://203.0.113.10:9001/vegetables/" + data.getTitleImg());
            holder.setText(R.id.tv_shopname, data.getCommodityName());
            holder.setText(R.id.tv_sku, "库存 " + data.getStock());
            // A non-empty original price must parse as a float. If it is above zero it is shown;
            // if it is empty, zero or negative, the minimum price is shown instead.
            if(!TextUtils.isEmpty(data.getOrginPrice()) && (Float.parseFloat(data.getOrginPrice())>0)){//有原价，显示原价
                holder.setText(R.id.tv_price, "￥" + data.getOrginPrice());
            }else{
                holder.setText(R.id.tv_price, "￥" + data.getMinPrice());
            }

            final TextView btn_down = holder.getView(R.id.btn_down);
            // State "1" means the item is on sale, so the button offers taking it down; any other
            // state offers putting it up.
            if ("1".equals(data.getState()))
                btn_down.setText("下架商品");
            else {
                btn_down.setText("上架商品");
            }
            TextView editView = holder.getView(R.id.btn_goods_edit);

            btn_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is read back from the button's current text, so this label must
                    // match the one set above exactly.
                    if ("下架商品".equals("" + btn_down.getText())) {
                        showDialog("确认下架此商品？", data);
                    } else {
                        showDialog("确认上架此商品？", data);
                    }
                }
            });

            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.getId());
                    // Request code 101 is matched in onActivityResult, which reloads the list when
                    // the editor returns result 101.
                    mystartActivityForResult(EditGoodsActivity.class, bundle, 101);
                }
            });
        }
    }

    /**
     * Shows a confirm dialog whose title is both the prompt the user reads and the value that
     * later decides the new state.
     */
    private void showDialog(final String title, final GoodsManage data) {
        final AlertDialog dialog = BaseDialog.creatDialog(GoodsManageActivity.this, R.layout.layout_dialog, Gravity.CENTER);
        Window w = dialog.getWindow();
        TextView tv_title = (TextView) w.findViewById(R.id.tv_dialog_title);
        Button btn_cancel = (Button) w.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) w.findViewById(R.id.btn_ok);

        tv_title.setText(title);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String state = "1";
                dialog.dismiss();
                // The title picks the new state: the take-down prompt sends "0", and the put-up
                // prompt keeps "1". This text must equal the one passed from the row's click
                // handler.
                if ("确认下架此商品？".equals(title)) {
                    state = "0";
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("id", data.getId());
                params.put("state", state);

                HashMap<String, String> head = new HashMap<>();
                head.put("api-version", "1");
                mode.sendPost(ShopManageMode.DO_UPDATA_GOODSTATE, "http://203.0.113.10:9001/vegetables/goodsApi/auth/updateGoodsState", params, head);
                // The row's state and label change as soon as the request is sent; the reply
                // handler only shows a toast.
                data.setState(state);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an edit that returns result 101 triggers a reload, and resetting pageIndex to 1
        // makes the reply replace the list.
        if (101 == requestCode && 101 == resultCode) {
            pageIndex = 1;
            HashMap<String, String> params = new HashMap<>();
            params.put("pageIndex", pageIndex + "");
            params.put("pageSize", pageSize + "");

            HashMap<String, String> head = new HashMap<>();
            head.put("api-version", "1");
            mode.sendPost(ShopManageMode.GET_MY_GOODSLIST, "http://203.0.113.10:9001/vegetables/goodsApi/auth/getShopGoodsList", params, head);
        }
    }
}
