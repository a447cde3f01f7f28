/*
 * Lists the goods of one shop, optionally narrowed by type ids, in a paged grid. The shop id and
 * type come from the fragment arguments, read in initData. Each time the fragment becomes visible,
 * and on each pull-to-refresh, paging resets to page 1: pending replies are dropped and a GET
 * tagged GET_GOODS_LIST is sent through the shared GoodsMode. Load-more requests the next page
 * while pageIndex is below totalPage. The reply listener replaces or extends the list and writes
 * the total goods count into tvTotal, which is shown only when no type id was given.
 */
package com.quadevan.hotel.activity.home.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.hotel.activity.home.ShoppingDetailsActivity;
import com.quadevan.hotel.entity.GoodsEntity;
import com.quadevan.hotel.model.GoodsMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingFragment extends BaseFrament {

    /**
     * Header showing the total goods count; made visible only when no type id was passed.
     */
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.gv_list)
    GridView gvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;

    /**
     * Sends all requests of this fragment; its replies go to the listener set in addListener.
     */
    private GoodsMode mode;
    private SearchAdapter adapter;
    /**
     * Handed to the adapter; a tapped cell's goods id is read from here by position.
     */
    private List<GoodsEntity.DataBean> datas = new ArrayList<>();
    /**
     * 1-based page of the latest request; load-more raises it, a failed later page lowers it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * 0 after every reload, so load-more sends nothing until page 1 has answered.
     */
    private int totalPage = 0;
    /**
     * Both filters default to empty and stay empty when the fragment has no arguments.
     */
    private String shopId = "";
    private String typeIds = "";
    /**
     * Sent with every request and never changed in this class.
     */
    private String sort = "sales";

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_gridview_list;
    }

    @Override
    protected void initView() {
        mode = new GoodsMode(getActivity());
    }

    @Override
    protected void initData() {
        adapter = new SearchAdapter(getActivity(), datas, R.layout.item_searchshopping_list);
        gvList.setAdapter(adapter);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The argument key "typeId" is stored in typeIds and sent as "typeIds".
            shopId = arguments.getString("shopId", "");
            typeIds = arguments.getString("typeId", "");
            // The count header is only revealed for the shop's full list, that is when no type
            // filter was given.
            if (TextUtils.isEmpty(typeIds))
                tvTotal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Every time the fragment becomes visible the list is fetched again from page 1, so
        // returning to it reloads rather than keeping the loaded pages.
        if (isVisible) {
            pageIndex = 1;
            totalPage = 0;
            // Dropping pending replies keeps an answer from an earlier load-more from being
            // treated as page 1.
            mode.ignorePending();
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("pageIndex", pageIndex + "");
            data.put("pageSize", pageSize + "");
            data.put("shopId", shopId);
            data.put("typeIds", typeIds);
            data.put("sort", sort);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("api-version", "1");
            mode.sendGet(GoodsMode.GET_GOODS_LIST, "http://203.0.113.10:9001/vegetables/goodsApi/findGoodsList", data, headers);
        }
    }

    @Override
    protected void addListener() {
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Details open only when isValidClick() returns true.
                if (FastDoubleClick.isValidClick()) {
                    Bundle bundle = new Bundle();
                    // The goods id goes to the details screen under the key "id".
                    bundle.putString("id", datas.get(position).getId());
                    mystartActivity(ShoppingDetailsActivity.class, bundle);
                }
            }
        });

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object object, int tag) {
                // Only goods-list replies are handled here.
                if (GoodsMode.GET_GOODS_LIST == tag) {
                    HttpResult result = (HttpResult) object;
                    // State "1" means success; any other state shows the server message and leaves
                    // the grid unchanged.
                    if ("1".equals(result.getState())) {
                        List<GoodsEntity.DataBean> datalist = ((GoodsEntity) (result.getData())).getData();
                        // totalPage is updated even when the page holds no data list.
                        totalPage = ((GoodsEntity) (result.getData())).getTotalPages();
                        if (datalist != null) {
                            // Reloads and refreshes drop the replies still pending, so this reply
                            // is for pageIndex: 1 replaces the list, any higher page appends.
                            if (1 == pageIndex) {
                                adapter.setData(datalist);
                            } else {
                                adapter.addData(datalist);
                            }
                            // The count comes from the reply, not from the loaded rows, and is
                            // rewritten on every page even while the header is hidden.
                            tvTotal.setText("全部商品（" + ((GoodsEntity) (result.getData())).getTotalGoodsNum() + "）");
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                    // The no-data layout is attached only after a reply, so the grid shows nothing
                    // before the first answer.
                    gvList.setEmptyView(layoutNodata);
                }
            }

            @Override
            public void onError(Exception e, int tag) {
                // A failed page 1 keeps pageIndex at 1; for a later page, say 4, the index goes
                // back to 3 so the next load-more retries page 4.
                if (GoodsMode.GET_GOODS_LIST == tag && pageIndex > 1) pageIndex--;// 加载更多失败，下次重取这一页
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                // Without a network only the toast is shown; paging is not touched.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With totalPage 2 and pageIndex 2 nothing is sent and the footer closes after 100
                // ms.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("pageIndex", pageIndex + "");
                    data.put("pageSize", pageSize + "");
                    data.put("shopId", shopId);
                    data.put("typeIds", typeIds);
                    data.put("sort", sort);
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("api-version", "1");
                    // Same shop, type and sort as the reload, with only the page changed.
                    mode.sendGet(GoodsMode.GET_GOODS_LIST, "http://203.0.113.10:9001/vegetables/goodsApi/findGoodsList", data, headers);
                    // The footer closes after a fixed 1500 ms, whether or not the reply has
                    // arrived.
                    refreshlayout.finishLoadMore(1500);
                } else {
                    refreshlayout.finishLoadMore(100);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Unlike the search fragments, refresh always sends a request, since shopId and
                // typeIds are fixed by the arguments.
                pageIndex = 1;
                totalPage = 0;
                mode.ignorePending();
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("pageIndex", pageIndex + "");
                data.put("pageSize", pageSize + "");
                data.put("shopId", shopId);
                data.put("typeIds", typeIds);
                data.put("sort", sort);
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-version", "1");
                mode.sendGet(GoodsMode.GET_GOODS_LIST, "http://203.0.113.10:9001/vegetables/goodsApi/findGoodsList", data, headers);
                // The header is closed on a fixed delay and reported as successful before the
                // reply comes back.
                refreshlayout.finishRefresh(1500, true);
            }
        });
    }

    /**
     * Binds one goods entry to a reused grid cell; unlike the search grid, it keeps the image size
     * given by the item layout.
     */
    private class SearchAdapter extends CommonAdapter<GoodsEntity.DataBean> {
        public SearchAdapter(Context context, List<GoodsEntity.DataBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, GoodsEntity.DataBean bean) {
            TextView tvOldPrice = (TextView) viewHolder.getView(R.id.tv_old_price);
            // Strike-through is applied on each bind because cells are recycled.
            tvOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            //加载商品图片
            viewHolder.setImageByUrl(R.id.iv_image, "http://203.0.113.10:9001/vegetables/" + bean.getTitleImg());
            //商品名称
            viewHolder.setText(R.id.tv_name, bean.getCommodityName());
            //商品售价
            viewHolder.setText(R.id.tv_price, "￥" + bean.getMinPrice());
            //已售
            viewHolder.setText(R.id.tv_buy_num, "已售" + bean.getSales() + "件");
            //原价
            String oldPrice = bean.getOrginPrice();
            // An original price shows only when it is non-empty and parses above 0; "0" or empty
            // hides it.
            if (!TextUtils.isEmpty(oldPrice) && Float.parseFloat(oldPrice) > 0) {
                tvOldPrice.setText("￥" + oldPrice);
                tvOldPrice.setVisibility(View.VISIBLE);
            } else {
                // Hiding here also resets a cell that showed a price for a previous entry.
                tvOldPrice.setVisibility(View.GONE);
            }
        }
    }
}
