/*
 * Lets the user pick a three-level category and hands it back to the calling screen. On start it
 * fetches the whole category tree with one GET. A successful reply replaces the top-level list,
 * which fills the left ListView. Selecting a left entry (the first one is selected automatically)
 * copies that entry's sub-list into rightDatas and shows it in the ExpandableListView with every
 * group expanded. Pull-to-refresh repeats the same request. Tapping a child row packs its joined
 * path name, id and property into an Intent, sets result code 102 and finishes, so the caller must
 * have started this screen for a result.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.hotel.entity.ClassifiEntity;
import com.quadevan.hotel.model.ShopManageMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择分类
 */

public class SelectclassifiActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_type)
    ListView lvType;
    @BindView(R.id.elv_classifi)
    ExpandableListView elvClassifi;
    /**
     * Holds the highlight index; its setSelectItem is the only code that switches the right-hand
     * list.
     */
    private LeftdataAdapter leftdataAdapter;
    private ClassifiAdapter adapter;
    /**
     * Top-level categories. The server reply replaces this list rather than changing it in place,
     * so the left adapter receives the new list through refreshData.
     */
    private List<ClassifiEntity> datas = new ArrayList<>();
    /**
     * Second-level groups of the selected top-level entry, each carrying its own third-level list.
     * After refreshUI it is the same list object the right adapter holds.
     */
    private List<ClassifiEntity.DataListBean> rightDatas = new ArrayList<>();
    private ShopManageMode mode;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_shopmanage_selectclassifi;
    }

    @Override
    protected void initView() {
        mode = new ShopManageMode(this);
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
        // Only pull-down refresh is used, because the whole tree arrives in one response and there
        // is nothing to page.
        refreshLayout.setEnableLoadMore(false);
        //左边菜单
        leftdataAdapter = new LeftdataAdapter(this, datas, R.layout.layout_classif_left);
        lvType.setAdapter(leftdataAdapter);
        //右边菜单
        adapter = new ClassifiAdapter(this, rightDatas);
        elvClassifi.setAdapter(adapter);

        // Same request as the pull-to-refresh handler: the header marks API version 1 and no query
        // parameters are sent. The reply is handled in the listener under GET_ALL_TYPES.
        HashMap<String, String> header = new HashMap<>();
        header.put("api-version", "1");
        mode.sendGet(ShopManageMode.GET_ALL_TYPES, "http://203.0.113.1:9001/vegetables/typeApi/findTypeList", null, header);

    }

    @Override
    protected void addListener() {
        baseTitle.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner closes after 1500 ms and is reported as successful regardless of the
                // request that follows, so a failure shows only as a toast.
                refreshlayout.finishRefresh(1500, true);
                HashMap<String, String> header = new HashMap<>();
                header.put("api-version", "1");
                mode.sendGet(ShopManageMode.GET_ALL_TYPES, "http://203.0.113.1:9001/vegetables/typeApi/findTypeList", null, header);
            }
        });
        //网络监听
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object object, int requestCode) {
                // The listener receives every reply sent through this model, so the request code
                // picks the one meant for this screen.
                if (ShopManageMode.GET_ALL_TYPES == requestCode) {
                    HttpResult result = (HttpResult) object;
                    // State "1" marks success; any other state shows the server message and keeps
                    // the current lists.
                    if ("1".equals(result.getState())) {
                        datas = (List<ClassifiEntity>) result.getData();
                        leftdataAdapter.refreshData(datas);
                        // Selecting index 0 fills the right side. On an empty or null reply
                        // nothing is selected and the right list keeps its previous contents.
                        if (datas != null && datas.size() > 0) {
                            leftdataAdapter.setSelectItem(0);
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int requestCode) {
                // Transport errors and the no-network callback both show the same no-network
                // string resource.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        //左边item
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only moves the highlight and swaps the right-hand content. No request is made,
                // because the whole tree is already loaded.
                leftdataAdapter.setSelectItem(position);
            }
        });
        //分类详情
        elvClassifi.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Builds the display path from the three levels: top "A", group "B" and child "C"
                // give "A>>B>>C". The top name is read at the left adapter's selected index, which
                // is the entry whose sub-list is showing.
                String type = datas.get(leftdataAdapter.getSelectItem()).getTypeName() + ">>" +
                        rightDatas.get(groupPosition).getTypeName() + ">>" +
                        rightDatas.get(groupPosition).getDataList().get(childPosition).getTypeName();
                String idstr = rightDatas.get(groupPosition).getDataList().get(childPosition).getId();
                String norms = rightDatas.get(groupPosition).getDataList().get(childPosition).getProperty();

                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("id", idstr);
                intent.putExtra("norms", norms);
                // The caller reads back code 102 and the extras "type", "id" and "norms"; "norms"
                // is taken from the child's property.
                setResult(102, intent);
                finish();
                return false;
            }
        });
    }

    //右边分类二级
    private class ClassifiAdapter extends BaseExpandableListAdapter {
        /**
         * Groups are second-level categories and children are each group's DataList entries;
         * refreshUI swaps this list.
         */
        private List<ClassifiEntity.DataListBean> datas;
        private LayoutInflater inflater;
        private Context context;

        public ClassifiAdapter(Context context, List<ClassifiEntity.DataListBean> datas) {
            this.context = context;
            this.datas = datas;
            inflater = getLayoutInflater();
        }

        @Override
        public int getGroupCount() {
            // A null list yields no groups, so the view can be bound before any data arrives.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return datas.get(groupPosition).getDataList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return datas.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return datas.get(groupPosition).getDataList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group and child ids are plain positions and hasStableIds is false, so rows are
            // matched by position after each refresh.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // Groups and children inflate the same row layout; a group row shows the group title
            // and hides the child title.
            HorldView holder = null;
            if (convertView == null) {
                holder = new HorldView();
                convertView = inflater.inflate(R.layout.item_layout_classifi, null);
                holder.tv_gp_title = (TextView) convertView.findViewById(R.id.tv_gp_title);
                holder.tv_child_title = (TextView) convertView.findViewById(R.id.tv_child_title);
                convertView.setTag(holder);
            }
            holder = (HorldView) convertView.getTag();

            ClassifiEntity.DataListBean bean = datas.get(groupPosition);
            holder.tv_gp_title.setText(bean.getTypeName());
            holder.tv_child_title.setVisibility(View.GONE);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            HorldView holder = null;
            if (convertView == null) {
                holder = new HorldView();
                convertView = inflater.inflate(R.layout.item_layout_classifi, null);
                holder.tv_gp_title = (TextView) convertView.findViewById(R.id.tv_gp_title);
                holder.tv_child_title = (TextView) convertView.findViewById(R.id.tv_child_title);
                convertView.setTag(holder);
            }
            holder = (HorldView) convertView.getTag();
            ClassifiEntity.DataListBean bean = datas.get(groupPosition).getDataList().get(childPosition);
            holder.tv_child_title.setText(bean.getTypeName());
            // A child row hides the group title and explicitly shows the child title again, since
            // the same layout serves both row kinds.
            holder.tv_gp_title.setVisibility(View.GONE);
            holder.tv_child_title.setVisibility(View.VISIBLE);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Replaces the held list and redraws; setSelectItem calls it with the new sub-list.
         */
        public void refreshUI(List<ClassifiEntity.DataListBean> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        private class HorldView {
            TextView tv_gp_title;
            TextView tv_child_title;
        }
    }

    //左边标签
    private class LeftdataAdapter extends CommonAdapter<ClassifiEntity> {
        /**
         * Index of the highlighted top-level entry. It starts at 0, matching the automatic
         * selection after a successful load.
         */
        private int selectItem = 0;

        public LeftdataAdapter(Context context, List<ClassifiEntity> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ClassifiEntity entity) {
            View view = holder.getView(R.id.view);
            TextView tv_type = holder.getView(R.id.tv_type);
            tv_type.setText(entity.getTypeName());
            //设置选中效果
            if (holder.getPosition() == selectItem) {
                tv_type.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_type.setTextColor(getResources().getColor(R.color.green));
                view.setVisibility(View.VISIBLE);
            } else {
                tv_type.setBackgroundColor(Color.parseColor("#f4f4f4"));
                tv_type.setTextColor(getResources().getColor(R.color.black_66));
                view.setVisibility(View.GONE);
            }
        }

        public int getSelectItem() {
            return selectItem;
        }

        /**
         * Order matters: the index is stored before the right list is read from it, and groups are
         * expanded only after refreshUI, because the expand loop runs over the adapter's current
         * group count.
         */
        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();

            // The index must lie within the loaded list; the selected entry's DataList becomes the
            // right-hand content.
            rightDatas = datas.get(selectItem).getDataList();
            adapter.refreshUI(rightDatas);
            adapter.notifyDataSetChanged();
            // Every group is expanded so all third-level rows can be tapped without opening groups
            // by hand.
            for (int i = 0; i < adapter.getGroupCount(); i++)//遍历外层列表,展开全部
                elvClassifi.expandGroup(i);
        }
    }
}
