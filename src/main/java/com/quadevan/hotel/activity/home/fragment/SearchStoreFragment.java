/*
 * Searches shops by name and lists them page by page. searchStore and pull-to-refresh start over
 * at page 1, drop replies still pending on the shared GoodsMode, and send a GET tagged
 * GET_STORE_LIST with shopName as the filter. Load-more fetches the next page while pageIndex is
 * below totalPage. A single listener applies each reply: it records totalPage, then replaces the
 * list for page 1 or appends for later pages. Tapping a row opens that shop's info screen with its
 * id.
 */
package com.quadevan.hotel.activity.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.quadevan.hotel.activity.home.SearchActivity;
import com.quadevan.hotel.activity.home.StoreInfoActivity;
import com.quadevan.hotel.entity.StorelistEntity;
import com.quadevan.hotel.model.GoodsMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchStoreFragment extends BaseFrament {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;

    /**
     * Shared by every request in this class; replies come back through the listener set in
     * addListener.
     */
    private GoodsMode mode;
    private SearchAdapter adapter;
    /**
     * Backing list given to the adapter; row clicks read the shop id from it by position.
     */
    private List<StorelistEntity.DataBean> datas = new ArrayList<>();
    /**
     * Page number of the last request, starting at 1; raised by load-more and lowered again when
     * that page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * 0 after each new search, which stops load-more until the first reply sets the real page
     * count.
     */
    private int totalPage = 0;
    /**
     * Filter sent as "shopName"; searchStore and a non-empty refresh replace it.
     */
    private String shopName = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.layout_listview;
    }

    @Override
    protected void initView() {
        // mode must exist before addListener and searchStore touch it, which is why it is made
        // here.
        mode = new GoodsMode(getActivity());
    }

    @Override
    protected void initData() {
        adapter = new SearchAdapter(getActivity(), datas, R.layout.item_searchstore_list);
        list.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening the shop happens only when isValidClick() returns true.
                if (FastDoubleClick.isValidClick()) {
                    Bundle bundle = new Bundle();
                    // The shop id is passed to the info screen under the key "id".
                    bundle.putString("id", datas.get(position).getId());
                    mystartActivity(StoreInfoActivity.class, bundle);
                }
            }
        });

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object object, int tag) {
                // Only shop-list replies are handled; other tags pass through untouched.
                if (GoodsMode.GET_STORE_LIST == tag) {
                    HttpResult result = (HttpResult) object;
                    // Only state "1" counts as success. Otherwise the server message is toasted
                    // and the list is not changed.
                    if ("1".equals(result.getState())) {
                        List<StorelistEntity.DataBean> datalist = ((StorelistEntity) (result.getData())).getData();
                        // Page count is kept even when the data list comes back null.
                        totalPage = ((StorelistEntity) (result.getData())).getTotalPages();
                        if (datalist != null) {
                            // A new search or refresh drops the replies still pending, so this
                            // reply is for pageIndex: page 1 replaces the list, later pages append.
                            if (1 == pageIndex) {
                                adapter.setData(datalist);
                            } else {
                                adapter.addData(datalist);
                            }
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                    // The no-data view is only attached once some reply has come in, so the list
                    // stays blank before that.
                    list.setEmptyView(layoutNodata);
                }
            }

            @Override
            public void onError(Exception e, int tag) {
                // Page 1 failures keep pageIndex at 1; only a load-more page is stepped back, so
                // the same page is asked for next time.
                if (GoodsMode.GET_STORE_LIST == tag && pageIndex > 1) pageIndex--;// 加载更多失败，下次重取这一页
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                // A no-network callback only shows the toast; paging state is left as is.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // For example, with totalPage 2 and pageIndex 2 nothing is requested and the
                // footer closes after 100 ms.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("pageIndex", pageIndex + "");
                    data.put("pageSize", pageSize + "");
                    data.put("shopName", shopName);
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("api-version", "1");
                    // Same parameters as searchStore apart from the page, so the shop name of the
                    // current search is kept.
                    mode.sendGet(GoodsMode.GET_STORE_LIST, "http://203.0.113.10:9001/vegetables/app/shopApi/findShopList", data, headers);
                    // The footer closes on a fixed 1500 ms timer, not when the reply arrives.
                    refreshlayout.finishLoadMore(1500);
                } else {
                    refreshlayout.finishLoadMore(100);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Needs SearchActivity as host; its getSearchText() returns the current search text.
                shopName = ((SearchActivity)getActivity()).getSearchText();
                // With empty text no request is sent and the shown shops remain; the header closes
                // after 150 ms.
                if (!TextUtils.isEmpty(shopName)) {
                    pageIndex = 1;
                    totalPage = 0;
                    // Discarding pending replies stops an answer for an earlier page or name from
                    // landing while pageIndex is 1.
                    mode.ignorePending();
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("pageIndex", pageIndex + "");
                    data.put("pageSize", pageSize + "");
                    data.put("shopName", shopName);
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("api-version", "1");
                    mode.sendGet(GoodsMode.GET_STORE_LIST, "http://203.0.113.10:9001/vegetables/app/shopApi/findShopList", data, headers);
                    refreshlayout.finishRefresh(1500, true);
                } else {
                    refreshlayout.finishRefresh(150, true);
                }
            }
        });
    }

    /**
     * Called with the new shop name; an empty name is sent as is. Previous rows stay until the
     * page-1 reply replaces them.
     */
    public void searchStore(String name) {
        shopName = name;
        pageIndex = 1;
        totalPage = 0;
        mode.ignorePending();
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("pageIndex", pageIndex + "");
        data.put("pageSize", pageSize + "");
        data.put("shopName", shopName);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("api-version", "1");
        mode.sendGet(GoodsMode.GET_STORE_LIST, "http://203.0.113.10:9001/vegetables/app/shopApi/findShopList", data, headers);
    }

    /**
     * Fills one shop row: head image, name, and a line with total sales and goods count.
     */
    private class SearchAdapter extends CommonAdapter<StorelistEntity.DataBean> {
        public SearchAdapter(Context context, List<StorelistEntity.DataBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, StorelistEntity.DataBean bean) {
            //店铺图片
            viewHolder.setImageByUrl(R.id.iv_store_img, "http://203.0.113.10:9001/vegetables/" + bean.getHeadImg());
            //名称
            viewHolder.setText(R.id.tv_store_name, bean.getShopName());
            //销售
            viewHolder.setText(R.id.tv_sale_num, "销售量 " + bean.getTotalSales() + "\t\t共" + bean.getGoodsNum() + "件宝贝");
        }
    }
}
