/*
 * Category browser screen. A left list shows category names, and a right list shows one section
 * per category, each with a grid of sub-items. An optional banner image is the right list's
 * header. initData sets both list adapters on the same list and sends two GET requests, one for
 * the banner and one for all types; pull-to-refresh sends them again. The mode's callback tells
 * the replies apart by request code and fills both lists or shows the banner. Tapping a left item
 * scrolls the right list, and scrolling the right list moves the left highlight.
 */
package com.quadevan.hotel.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.hotel.activity.WebInfoActivity;
import com.quadevan.hotel.activity.home.ShoppingDetailsActivity;
import com.quadevan.hotel.activity.home.ShoppingListActivity;
import com.quadevan.hotel.activity.home.StoreInfoActivity;
import com.quadevan.hotel.entity.ClassifiEntity;
import com.quadevan.hotel.entity.HeadImageEntity;
import com.quadevan.hotel.model.ClassifiMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifFragment extends BaseFrament {


    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.main_left_recycle)
    ListView leftMenu;
    @BindView(R.id.main_right_recycle)
    ListView rightMenu;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LeftdataAdapter leftdataAdapter;
    private RightdataAdapter rightdataAdapter;
    /**
     * The right list's first visible row from the last handled scroll, used to skip callbacks
     * where that row has not changed.
     */
    private int currentItem;
    /**
     * Starts empty and is shared by both adapters. It is replaced when the types request succeeds,
     * and the left-click clamp reads its size.
     */
    private List<ClassifiEntity> datas = new ArrayList<>();
    private ClassifiMode mode = null;

    private View headView = null;
    private ImageView headImg = null;
    private HeadImageEntity headImageEntity = null;

    @Override
    protected int findViewByLayout() {
        // Inflated here, before initView, because initView looks up the banner ImageView inside
        // it.
        headView = getActivity().getLayoutInflater().inflate(R.layout.layout_headimage, null);
        return R.layout.fragment_home_classif;
    }

    @Override
    protected void initView() {
        mode = new ClassifiMode(getActivity());
        setImmerseLayout(baseTitle.layout_title, false);
        baseTitle.setLeftLayoutVisibility(View.INVISIBLE);
        headImg = headView.findViewById(R.id.gimg);
        // The banner stays hidden until a non-null banner response arrives.
        headImg.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Added before setAdapter, which older ListView versions require. From here on, right-list
        // row 0 is the banner and row n is category n - 1.
        rightMenu.addHeaderView(headView);
        refreshLayout.setEnableLoadMore(false);
        leftdataAdapter = new LeftdataAdapter(getActivity(), datas, R.layout.layout_classif_left);
        leftMenu.setAdapter(leftdataAdapter);

        rightdataAdapter = new RightdataAdapter(getActivity(), datas, R.layout.layout_classif_right);
        rightMenu.setAdapter(rightdataAdapter);
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("api-version", "1");
        // The two requests are independent and can return in either order; the listener matches
        // each reply by its code.
        mode.sendGet(ClassifiMode.GET_CLASS_BANNER, "http://203.0.113.10:9001/vegetables/homeApi/findTypeAdvertis.app", null, headMap);
        mode.sendGet(ClassifiMode.GET_ALL_TYPES, "http://203.0.113.10:9001/vegetables/typeApi/findTypeList", null, headMap);
    }

    @Override
    protected void addListener() {
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // headImageEntity cannot be null here: the image becomes visible only after a
                // non-null banner arrives and is hidden again when one is null. Unknown skipWay
                // values do nothing.
                String skipWay = headImageEntity.getSkipWay();
                if ("imgTxt".equals(skipWay)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "图文详情");
                    bundle.putString("content", headImageEntity.getContent());
                    mystartActivity(WebInfoActivity.class, bundle);
                } else if ("outside".equals(skipWay)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "图文详情");
                    // The "outside" case passes content as a URL, marked by typeurl; the imgTxt
                    // case passes it as page content.
                    bundle.putString("typeurl", "url");
                    bundle.putString("url", headImageEntity.getContent());
                    mystartActivity(WebInfoActivity.class, bundle);
                } else if ("goods".equals(skipWay)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", headImageEntity.getContent());
                    mystartActivity(ShoppingDetailsActivity.class, bundle);
                } else if ("shop".equals(skipWay)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", headImageEntity.getContent());
                    mystartActivity(StoreInfoActivity.class, bundle);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh animation ends after 1500 ms, whether or not the requests have
                // finished.
                refreshlayout.finishRefresh(1500, true);

                HashMap<String, String> headMap = new HashMap<>();
                headMap.put("api-version", "1");
                mode.sendGet(ClassifiMode.GET_CLASS_BANNER, "http://203.0.113.10:9001/vegetables/homeApi/findTypeAdvertis.app", null, headMap);
                mode.sendGet(ClassifiMode.GET_ALL_TYPES, "http://203.0.113.10:9001/vegetables/typeApi/findTypeList", null, headMap);
            }
        });


        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int code) {
                if (ClassifiMode.GET_ALL_TYPES == code) {
                    HttpResult httpResult = (HttpResult) data;
                    if ("1".equals(httpResult.getState())) {
                        // The field itself is reassigned, not just the adapters, so the left-click
                        // clamp uses the new size.
                        datas = (List<ClassifiEntity>) httpResult.getData();
                        leftdataAdapter.refreshData(datas);
                        rightdataAdapter.refreshData(datas);
                    } else {
                        // Any state other than "1" shows the server's message instead of changing
                        // the lists.
                        ToastUtils.showToast(httpResult.getMsg(), 100);
                    }
                } else if (ClassifiMode.GET_CLASS_BANNER == code) {
                    HttpResult httpResult = (HttpResult) data;
                    if ("1".equals(httpResult.getState())) {
                        headImageEntity = (HeadImageEntity) httpResult.getData();
                        if (headImageEntity != null) {
                            headImg.setVisibility(View.VISIBLE);
                            // showContent is a relative path appended to the server base, and
                            // ic_stub appears while the image loads.
                            ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, "http://203.0.113.10:9001/vegetables/" + headImageEntity.getShowContent(), headImg);
                        } else {
                            headImg.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showToast(httpResult.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int code) {
                // Request errors and the no-network callback show the same message.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);

            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);

            }
        });

        leftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                leftdataAdapter.setSelectItem(position);
                leftdataAdapter.notifyDataSetInvalidated();
                // Adds 1 because of the header row: tapping category 2 scrolls to right row 3.
                // Since position is below datas.size(), the cap only ever yields size, which is
                // the last category's row.
                int rightSection = position + 1;
                if (rightSection >= datas.size()) {
                    rightSection = datas.size();
                }
                rightMenu.setSelection(rightSection);
            }
        });

        rightMenu.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {

            private int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Ignores callbacks while the list is idle, including those from the setSelection
                // call in the left-click handler, so a tap's highlight is not overwritten.
                if (scrollState == SCROLL_STATE_IDLE) {
                    return;
                }
                if (currentItem == firstVisibleItem) {
                    return;
                }
                if (firstVisibleItem < 0) {
                    return;
                }
                // Rows 0 (banner) and 1 (first category) both highlight category 0; collapsing
                // them stores 0 in currentItem.
                if (firstVisibleItem <= 1) {
                    firstVisibleItem = 0;
                }
                currentItem = firstVisibleItem;
                // Row 0 of the right list is the header image, so row n is category n - 1.
                leftdataAdapter.setSelectItem(Math.max(0, currentItem - 1));
                leftdataAdapter.notifyDataSetInvalidated();
            }
        });
    }


    private class LeftdataAdapter extends CommonAdapter<ClassifiEntity> {

        /**
         * Index into the data list of the highlighted row; it starts at 0, so the first category
         * is highlighted before any interaction.
         */
        private int selectItem = 0;

        public int getSelectItem() {
            return selectItem;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        public LeftdataAdapter(Context context, List<ClassifiEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ClassifiEntity data) {
            View view = holder.getView(R.id.view);
            TextView textView = holder.getView(R.id.tv_type);
            textView.setText(data.getTypeName());
            // The selected row gets a white background, green text and a visible marker; all other
            // rows get grey styling and a hidden marker.
            if (holder.getPosition() == selectItem) {
                textView.setBackgroundColor(Color.parseColor("#ffffff"));
                textView.setTextColor(getResources().getColor(R.color.green));
                view.setVisibility(View.VISIBLE);
            } else {
                textView.setBackgroundColor(Color.parseColor("#f4f4f4"));
                textView.setTextColor(getResources().getColor(R.color.black_66));
                view.setVisibility(View.GONE);
            }
        }

    }

    private class RightdataAdapter extends CommonAdapter<ClassifiEntity> {

        public RightdataAdapter(Context context, List<ClassifiEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(final ViewHolder holder, final ClassifiEntity data) {
            holder.setText(R.id.tv_type, data.getTypeName());
            GridView gridView = holder.getView(R.id.gv_list);
            updateDetailsRecycle(gridView, data.getDataList());
            // A new listener is set on every bind, so a recycled row's grid always opens the
            // sub-items of the category it currently shows.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!FastDoubleClick.isValidClick()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.getDataList().get(position).getId());
                    bundle.putString("typeName", data.getDataList().get(position).getTypeName());
                    // Also passes the section's row position in the right list, together with the
                    // sub-item's id and name.
                    bundle.putInt("position", holder.getPosition());
                    mystartActivity(ShoppingListActivity.class, bundle);
                }
            });
        }

    }

    /**
     * 二级商品列表
     */
    public void updateDetailsRecycle(GridView gridView, List<ClassifiEntity.DataListBean> dataListBeanList) {
        // Builds a fresh adapter every time a section is bound, so the grid always shows that
        // section's own list.
        GridviewAdapter adapter = new GridviewAdapter(getActivity(), dataListBeanList, R.layout.item_classif_list);
        gridView.setAdapter(adapter);
    }

    private class GridviewAdapter extends CommonAdapter<ClassifiEntity.DataListBean> {

        public GridviewAdapter(Context context, List<ClassifiEntity.DataListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ClassifiEntity.DataListBean data) {
            // The icon is a relative path joined to the same server base used for the banner.
            holder.setImageByUrl(R.id.iv_type_img, "http://203.0.113.10:9001/vegetables/" + data.getIcon());
            holder.setText(R.id.tv_type_name, data.getTypeName());
        }
    }

}
