/*
 * Shows a paged grid of goods, filtered through a two-tab drop-down menu (category tree and sort
 * order). `initData` reads the category id, name and list position from the intent extras. It then
 * requests the category tree and the first goods page, and both replies come back through the
 * single callback on `mode`, told apart by tag. The category reply builds the menus in `initType`;
 * picking an entry updates `typeIds` or `sort` and fetches page 1 again. Pull-to-refresh also
 * restarts at page 1, and load-more steps `pageIndex` up while it is below `totalPage`. A page-1
 * reply replaces the grid data, and any later page is appended.
 */
package com.quadevan.hotel.activity.home;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.zaldetia.dropdownmenu.DropDownMenu;
import com.zaldetia.dropdownmenu.view.MultiMenusView;
import com.zaldetia.dropdownmenu.view.SingleMenuView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.hotel.entity.ClassifiEntity;
import com.quadevan.hotel.entity.GoodsEntity;
import com.quadevan.hotel.model.GoodsMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */
public class ShoppingListActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    /**
     * Filled in `initType` in tab order: the category view first, then the sort view, matching the
     * order of `headers`.
     */
    private List<View> popupViews = new ArrayList<>();
    String headers[] = {"商品分类", "智能排序"};
    /**
     * These labels must match the `case` strings in the sort listener exactly, or picking one
     * leaves `sort` unchanged.
     */
    String sorts[] = {"智能排序", "销量最高", "价格最低", "价格最高"};

    private SmartRefreshLayout refreshLayout;
    private GridView gvList;
    private ShoplistAdapter adapter;
    private List<GoodsEntity.DataBean> datas = new ArrayList<>();
    private GoodsMode mode;
    /**
     * One-based page counter, shared by `getGoods`, the refresh and load-more handlers, and the
     * error handler that steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Stays 0 until the first goods reply, so load-more sends no request before then.
     */
    private int totalPage = 0;
    private View contentView;
    private LinearLayout layoutNodata;
    /**
     * Index into the category list reply that picks which top-level category tree `initType`
     * builds.
     */
    private int position = 0;
    private String sort = "default";
    /**
     * Category id sent with each goods request; it starts as the intent's `id` extra and changes
     * with menu choices.
     */
    private String typeIds = "";
    private String typeName = "";

    @Override
    protected int findViewByLayout() {
        // The grid, refresh layout and no-data view are inflated apart from the activity layout;
        // `initType` later hands `contentView` to `dropDownMenu` as its content. These fields must
        // exist before `initData` and `addListener` use them.
        contentView = LayoutInflater.from(this).inflate(R.layout.fragment_gridview_list, null);
        gvList = (GridView) contentView.findViewById(R.id.gv_list);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        layoutNodata = (LinearLayout) contentView.findViewById(R.id.layout_nodata);
        return R.layout.activity_shopping_list;
    }

    @Override
    protected void initView() {
        // `mode` must exist before `addListener` registers its callback and before `initData`
        // sends requests.
        mode = new GoodsMode(this);
    }

    @Override
    protected void initData() {
        adapter = new ShoplistAdapter(this, datas, R.layout.item_searchshopping_list);
        gvList.setAdapter(adapter);
        setImmerseLayout(baseTitle.layout_title, false);
        // The activity expects extras; a missing key falls back to "" or 0.
        typeIds = getIntent().getExtras().getString("id", "");
        typeName = getIntent().getExtras().getString("typeName", "");
        position = getIntent().getExtras().getInt("position", 0);
        HashMap<String, String> header = new HashMap<>();
        header.put("api-version", "1");
        // Passes null params. The goods request sent right after may be answered first;
        // `onSuccess` handles the replies in either order by their tag.
        mode.sendGet(GoodsMode.GET_ALL_TYPES, "http://203.0.113.10:9001/vegetables/typeApi/findTypeList", null, header);
        getGoods();
    }

    /**
     * The one `全部` bean is put at index 0 of the top-level list and of every sublist, including
     * its own empty list. Its id is the current `typeIds`. For example, [A(a1,a2), B(b1)] becomes
     * one = [全部, A, B] and two = [[全部], [全部, a1, a2], [全部, b1]]. This changes the received
     * entity's lists in place.
     */
    private void initType(final ClassifiEntity entity) {
        if (entity == null)
            return;
        // "全部" entry prepended to the first level and to every second-level list
        ClassifiEntity.DataListBean bean = new ClassifiEntity.DataListBean();
        bean.setTypeName("全部");
        bean.setId(typeIds);
        bean.setDataList(new ArrayList<ClassifiEntity.DataListBean>());
        entity.getDataList().add(0, bean);
        String[] one = new String[entity.getDataList().size()];
        String[][] two = new String[entity.getDataList().size()][];
        for (int i = 0; i < entity.getDataList().size(); i++) {
            one[i] = entity.getDataList().get(i).getTypeName();
            List<ClassifiEntity.DataListBean> temp = entity.getDataList().get(i).getDataList();
            temp.add(0, bean);
            two[i] = new String[temp.size()];
            for (int j = 0; j < temp.size(); j++)
                two[i][j] = temp.get(j).getTypeName();
        }
        // These replace the default labels below before the menu is built from them.
        levelOneMenu = one;
        levelTwoMenu = two;
        MultiMenusView multiMenusView1 = new MultiMenusView(this, levelOneMenu, levelTwoMenu);
        popupViews.add(multiMenusView1);
        SingleMenuView singleMenuView1 = new SingleMenuView(this, sorts);
        popupViews.add(singleMenuView1);
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        // Tab 0 shows the category name passed in, not the header text "商品分类".
        dropDownMenu.setTabText(typeName, 0);
        multiMenusView1.updateShowText(typeName, "");
        multiMenusView1.setOnSelectListener(new MultiMenusView.OnSelectListener() {
            @Override
            public void getValue(int one, int two, String showText) {
                dropDownMenu.setTabText(showText);
                dropDownMenu.closeMenu();
                // A sub-level `全部` is the shared bean whose id is the initial `typeIds`, so the
                // next check swaps in the chosen top-level entry's id. For example, picking A then
                // 全部 filters by A's id. Picking top-level 全部 keeps the bean's own id.
                typeIds = entity.getDataList().get(one).getDataList().get(two).getId();
                if ("全部".equals(showText))
                    typeIds = entity.getDataList().get(one).getId();
                getGoods();
            }
        });

        singleMenuView1.setOnSelectListener(new SingleMenuView.OnSelectListener() {
            @Override
            public void getValue(int position, String showText) {
                dropDownMenu.setTabText(showText);
                dropDownMenu.closeMenu();
                // Maps the shown label to the server's sort key; a label with no match keeps the
                // previous `sort`.
                switch (showText) {
                    case "智能排序":
                        sort = "default";
                        break;
                    case "销量最高":
                        sort = "sales";
                        break;
                    case "价格最低":
                        sort = "priceLow";
                        break;
                    case "价格最高":
                        sort = "priceHigh";
                        break;
                }
                getGoods();
            }
        });
    }
    private String[] levelOneMenu = {"全部", "塑料盒", "高端吸塑餐盒", "锡纸餐盒", "竹浆餐盒"};
    private String[][] levelTwoMenu = {
            {"全部", "正方形", "长方形", "圆形", "其他"},
            {"全部", "正方形", "其他"},
            {"全部", "正方形", "圆形", "其他"},
            {"全部", "正方形", "长方形", "圆形", "其他"},
            {"全部"}
    };

    /**
     * Resetting to page 1 makes `onSuccess` replace the grid data rather than append to it.
     */
    private void getGoods() {
        pageIndex = 1;
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("sort", sort);
        params.put("typeIds", typeIds);
        HashMap<String, String> header = new HashMap<>();
        header.put("api-version", "1");
        mode.sendGet(GoodsMode.GET_GOODS_LIST, "http://203.0.113.10:9001/vegetables/goodsApi/findGoodsList", (HashMap<String, String>) params, header);
    }


    @Override
    protected void addListener() {
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the details screen only when isValidClick() returns true.
                if (!FastDoubleClick.isValidClick()) return;
                Bundle bundle = new Bundle();
                // Passes the goods id under the `id` key that the details screen reads.
                bundle.putString("id", datas.get(position).getId());
                mystartActivity(ShoppingDetailsActivity.class, bundle);
            }
        });
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object object, int tag) {
                // Both requests share this callback, and the tag given to `sendGet` selects the
                // branch.
                if (GoodsMode.GET_GOODS_LIST == tag) {
                    HttpResult<GoodsEntity> bean = (HttpResult<GoodsEntity>) object;
                    if ("1".equals(bean.getState())) {
                        List<GoodsEntity.DataBean> data = bean.getData().getData();
                        totalPage = bean.getData().getTotalPages();
                        if (data != null) {
                            // A page-1 reply replaces the list and a later page is appended. After
                            // one load-more, `pageIndex` is 2, so that reply is added after the
                            // first 10 items.
                            if (1 == pageIndex) {
                                adapter.setData(data);
                            } else {
                                adapter.addData(data);
                            }
                        }
                    } else
                        ToastUtils.showToast(bean.getMsg(), 100);
                    // Set after each goods reply, so the no-data layout shows whenever the adapter
                    // is left empty.
                    gvList.setEmptyView(layoutNodata);
                } else if (GoodsMode.GET_ALL_TYPES == tag) {
                    HttpResult bean = (HttpResult) object;
                    if ("1".equals(bean.getState())) {
                        // The list is cast without a check; the reply's `getData` is assumed to
                        // hold `ClassifiEntity` items.
                        List<ClassifiEntity> entities = (List<ClassifiEntity>) bean.getData();
                        if (entities == null || entities.size() <= 0)
                            return;
                        // Uses the intent's `position` to pick one top-level category tree from
                        // the reply.
                        initType(entities.get(position));
                    } else
                        ToastUtils.showToast(bean.getMsg(), 100);
                }
            }

            @Override
            public void onError(Exception e, int tag) {
                if (GoodsMode.GET_GOODS_LIST == tag && pageIndex > 1) pageIndex--;// 加载更多失败，下次重取这一页
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                // `onNet` shows the same no-network message as `onError`, but leaves `pageIndex`
                // unchanged.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // For example, with `totalPage` 3 and `pageIndex` 3, no request is sent and the
                // indicator closes after 100 ms.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    Map<String, String> params = new HashMap<>();
                    params.put("pageIndex", pageIndex + "");
                    params.put("pageSize", pageSize + "");
                    params.put("sort", sort);
                    params.put("typeIds", typeIds);
                    HashMap<String, String> header = new HashMap<>();
                    header.put("api-version", "1");
                    mode.sendGet(GoodsMode.GET_GOODS_LIST, "http://203.0.113.10:9001/vegetables/goodsApi/findGoodsList", (HashMap<String, String>) params, header);
                    // The indicator closes after a fixed 1500 ms delay, whether or not the reply
                    // has arrived by then.
                    refreshlayout.finishLoadMore(1500);
                } else

                    refreshlayout.finishLoadMore(100);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Same request as `getGoods`, with page 1 so the reply replaces the list; the
                // refresh indicator then closes after 1500 ms, marked as a success.
                pageIndex = 1;
                Map<String, String> params = new HashMap<>();
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", pageSize + "");
                params.put("sort", sort);
                params.put("typeIds", typeIds);
                HashMap<String, String> header = new HashMap<>();
                header.put("api-version", "1");
                mode.sendGet(GoodsMode.GET_GOODS_LIST, "http://203.0.113.10:9001/vegetables/goodsApi/findGoodsList", (HashMap<String, String>) params, header);
                refreshlayout.finishRefresh(1500, true);
            }
        });
    }


    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        // Only the title bar's back button is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * 所有商品的适配器
     */
    private class ShoplistAdapter extends CommonAdapter<GoodsEntity.DataBean> {
        public ShoplistAdapter(Context context, List<GoodsEntity.DataBean> mDatas, final int itemLayoutID) {
            super(context, mDatas, itemLayoutID);
        }

        @Override
        public void convert(ViewHolder holder, GoodsEntity.DataBean item) {
            TextView tvOldPrice = (TextView) holder.getView(R.id.tv_old_price);
            // Sets the strike-through and anti-alias paint flags on the original-price text,
            // replacing its existing flags.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //折线
            ImageView iv = (ImageView) holder.getView(R.id.iv_image);
            // Image height is the first value from `getScreenDisplay` minus 5dp, halved. For
            // example, 1080 px at density 3 gives (1080 − 15) / 2 = 532 px.
            iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (ScreenUtil.getScreenDisplay(ShoppingListActivity.this)[0] - DisplayUtil.dip2px(ShoppingListActivity.this, 5F)) / 2));
            holder.setImageByUrl(R.id.iv_image, "http://203.0.113.10:9001/vegetables/" + item.getTitleImg());
            holder.setText(R.id.tv_name, item.getCommodityName());
            holder.setText(R.id.tv_price, "￥" + item.getMinPrice());
            holder.setText(R.id.tv_buy_num, "已售" + item.getSales() + "件");
            String orgin = item.getOrginPrice();

            // The original price shows only when it is non-empty and parses above zero, so "0"
            // hides it and "12.5" shows as ￥12.5.
            if (!TextUtils.isEmpty(orgin) && Float.parseFloat(orgin) > 0) {
                tvOldPrice.setText("￥" + orgin);
                tvOldPrice.setVisibility(View.VISIBLE);
            } else {
                tvOldPrice.setVisibility(View.GONE);
            }
        }

    }
}
