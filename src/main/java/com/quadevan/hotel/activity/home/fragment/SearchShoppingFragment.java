/*
 * Searches goods by the text the host SearchActivity holds and shows the matches page by page in a
 * grid. Both searchGoods and a pull-to-refresh reset paging to page 1. They drop any replies still
 * pending on the shared GoodsMode and send a GET tagged GET_GOODS_LIST. Load-more asks for the
 * next page while pageIndex is below totalPage. The one listener set in addListener receives every
 * reply: it updates totalPage, then replaces or extends the adapter's list. pageIndex, totalPage,
 * commodityName and sort are shared by these callbacks, and mode is created in initView before any
 * of them uses it.
 */
package com.quadevan.hotel.activity.home.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.hotel.activity.home.SearchActivity;
import com.quadevan.hotel.activity.home.ShoppingDetailsActivity;
import com.quadevan.hotel.entity.GoodsEntity;
import com.quadevan.hotel.model.GoodsMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchShoppingFragment extends BaseFrament {

    @BindView(R.id.gv_list)
    GridView gvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;

    /**
     * One GoodsMode sends every list request of this fragment and hands each reply to the listener
     * registered in addListener.
     */
    private GoodsMode mode;
    private SearchAdapter adapter;
    /**
     * Handed to the adapter at construction; item clicks read the clicked entry from here by its
     * grid position.
     */
    private List<GoodsEntity.DataBean> datas = new ArrayList<>();
    /**
     * 1-based page last requested: onLoadMore raises it before sending, onError lowers it again
     * when a later page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count from the latest successful reply. It is reset to 0 with each new search, so
     * load-more sends nothing until page 1 has answered (pageIndex 1 < 0 is false).
     */
    private int totalPage = 0;
    /**
     * Sent as the search filter; searchGoods and pull-to-refresh replace it.
     */
    private String commodityName = "";
    /**
     * Sent with every request; nothing in this class changes it.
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
        // The item layout is inflated per cell by CommonAdapter and filled in convert below.
        adapter = new SearchAdapter(getActivity(), datas, R.layout.item_searchshopping_list);
        gvList.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Navigation happens only when isValidClick() returns true.
                if (FastDoubleClick.isValidClick()) {
                    Bundle bundle = new Bundle();
                    // The clicked goods id goes to the details screen under the key "id".
                    bundle.putString("id", datas.get(position).getId());
                    mystartActivity(ShoppingDetailsActivity.class, bundle);
                }
            }
        });

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object object, int tag) {
                // Replies with any other tag are ignored here.
                if (GoodsMode.GET_GOODS_LIST == tag) {
                    HttpResult result = (HttpResult) object;
                    // A state of "1" is taken as success; any other state shows the server's
                    // message and leaves the list as it was.
                    if ("1".equals(result.getState())) {
                        List<GoodsEntity.DataBean> datalist = ((GoodsEntity) (result.getData())).getData();
                        // totalPage is taken even when the page's data list is null, so load-more
                        // limits stay current.
                        totalPage = ((GoodsEntity) (result.getData())).getTotalPages();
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
                    // The no-data layout is attached only after the first reply, so an empty grid
                    // shows nothing until the server has answered.
                    gvList.setEmptyView(layoutNodata);
                }
            }

            @Override
            public void onError(Exception e, int tag) {
                // Only a failed later page is rolled back: with pageIndex 3 failing it becomes 2,
                // and the next load-more asks for 3 again. A failed page 1 stays at 1.
                if (GoodsMode.GET_GOODS_LIST == tag && pageIndex > 1) pageIndex--;// 加载更多失败，下次重取这一页
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                // A missing network shows the same toast but leaves pageIndex unchanged.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With totalPage 3 and pageIndex 3 no request is sent and the footer closes after
                // 100 ms.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("pageIndex", pageIndex + "");
                    data.put("pageSize", pageSize + "");
                    data.put("commodityName", commodityName);
                    data.put("sort", sort);
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("api-version", "1");
                    // Same query as searchGoods except for the page number, so a new page
                    // continues the current search text and sort.
                    mode.sendGet(GoodsMode.GET_GOODS_LIST, "http://203.0.113.10:9001/vegetables/goodsApi/findGoodsList", data, headers);
                    // The footer closes on a fixed 1500 ms delay, not when the reply arrives.
                    refreshlayout.finishLoadMore(1500);
                } else {
                    refreshlayout.finishLoadMore(100);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The host activity must be SearchActivity; its getSearchText() supplies the current
                // search text.
                commodityName = ((SearchActivity)getActivity()).getSearchText();
                // Empty search text sends nothing and keeps the current list; the header just
                // closes after 150 ms.
                if (!TextUtils.isEmpty(commodityName)) {
                    pageIndex = 1;
                    totalPage = 0;
                    // Dropping pending replies keeps a late answer for an older page or text from
                    // being applied while pageIndex is 1.
                    mode.ignorePending();
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("pageIndex", pageIndex + "");
                    data.put("pageSize", pageSize + "");
                    data.put("commodityName", commodityName);
                    data.put("sort", sort);
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("api-version", "1");
                    mode.sendGet(GoodsMode.GET_GOODS_LIST, "http://203.0.113.10:9001/vegetables/goodsApi/findGoodsList", data, headers);
                    refreshlayout.finishRefresh(1500, true);
                } else {
                    refreshlayout.finishRefresh(150, true);
                }
            }
        });
    }

    /**
     * Public entry for a new search text; unlike onRefresh it does not reject an empty name. The
     * old list stays visible until the page-1 reply replaces it.
     */
    public void searchGoods(String name) {
        commodityName = name;
        pageIndex = 1;
        totalPage = 0;
        mode.ignorePending();
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("pageIndex", pageIndex + "");
        data.put("pageSize", pageSize + "");
        data.put("commodityName", commodityName);
        data.put("sort", sort);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("api-version", "1");
        mode.sendGet(GoodsMode.GET_GOODS_LIST, "http://203.0.113.10:9001/vegetables/goodsApi/findGoodsList", data, headers);
    }

    /**
     * Binds one goods entry to a recycled grid cell.
     */
    private class SearchAdapter extends CommonAdapter<GoodsEntity.DataBean> {
        public SearchAdapter(Context context, List<GoodsEntity.DataBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, GoodsEntity.DataBean bean) {
            TextView tvOldPrice = (TextView) viewHolder.getView(R.id.tv_old_price);
            // The strike-through flag is set on every bind because cells are reused.
            tvOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_image);
            //获取屏幕宽
            int scwidth = ScreenUtil.getScreenDisplay(getActivity())[0] - DisplayUtil.dip2px(getActivity(), 5);
            int sc = scwidth / 2;
            // The layout params are RelativeLayout ones, so the image's parent in the item layout
            // has to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sc);
            imageView.setLayoutParams(lp);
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
            // The original price shows only when it is non-empty and parses to more than 0; "0" or
            // an empty value hides it.
            if (!TextUtils.isEmpty(oldPrice) && Float.parseFloat(oldPrice) > 0) {
                tvOldPrice.setText("￥" + oldPrice);
                tvOldPrice.setVisibility(View.VISIBLE);
            } else {
                // Hiding here also clears a price left visible by a previous entry in the same
                // recycled cell.
                tvOldPrice.setVisibility(View.GONE);
            }
        }
    }
}
