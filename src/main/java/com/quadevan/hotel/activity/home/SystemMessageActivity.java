/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. initData binds the
 * adapter to an empty list and requests page 1. Each reply records totalPages and either replaces
 * the adapter's data when pageIndex is 1 or appends it for later pages. Load-more increments
 * pageIndex and requests the next page only while pages remain. Refresh resets pageIndex to 1 and
 * requests again. All three requests use the same tag and the one listener set in addListener,
 * which reads the current pageIndex to choose between replace and append.
 */
package com.quadevan.hotel.activity.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.hotel.entity.SysmessageEntity;
import com.quadevan.hotel.model.HomeMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar                     baseTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout               refreshLayout;
    @BindView(R.id.list)
    ListView                         list;
    @BindView(R.id.layout_nodata)
    LinearLayout                     layoutNodata;
    private HomeMode                 mode;
    /**
     * Initial backing list handed to the adapter; later pages go through the adapter's
     * setData/addData.
     */
    private List<SysmessageEntity.DataBean> datas    = new ArrayList<>();
    private SysmessageAdapter        adapter = null;
    /**
     * 1-based page number; it is also read in the reply to decide between replacing and appending,
     * so it must be set before a request is sent.
     */
    private int     pageIndex = 1;
    private int     pageSize = 10;
    /**
     * Stays 0 until the first successful reply, so a load-more before then sends nothing.
     */
    private int     totalPage = 0;

    @Override
    protected void initView() {
        mode = new HomeMode(this);
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
        adapter = new SysmessageAdapter(this,datas,R.layout.item_sysmsg_list);
        list.setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        params.put("pageIndex", pageIndex+"");
        params.put("pageSize", pageSize+"");
        header.put("api-version","1");
        mode.sendGet(HomeMode.GET_MESSAGE_LIST, "http://203.0.113.40:9001/vegetables/messageApi/auth/findMessageList", (HashMap<String, String>) params,(HashMap<String, String>) header);
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int tag) {
                if (HomeMode.GET_MESSAGE_LIST == tag) {
                    HttpResult<SysmessageEntity> result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        List<SysmessageEntity.DataBean> datalist = result.getData().getData();
                        // Refreshed on every successful reply, so the load-more limit follows the
                        // server's latest count.
                        totalPage = result.getData().getTotalPages();
                        // A missing data list leaves the current rows as they are.
                        if (datalist != null) {
                            // E.g. after a refresh pageIndex is 1 and the rows are replaced; after
                            // one load-more it is 2 and the new rows are appended below.
                            if (1 == pageIndex)
                                adapter.setData(datalist);
                            else
                                adapter.addData(datalist);
                        }
                    } else
                        ToastUtils.showToast(result.getMsg(), 100);
                    // Set after each reply for this tag, including failures, so the no-data layout
                    // shows whenever the list ends up empty.
                    list.setEmptyView(layoutNodata);
                }
            }

            @Override
            public void onError(Exception error, int tag) {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet),100);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // E.g. with totalPage 3: at page 2 it moves to 3 and requests; at page 3 no
                // request is sent and the footer closes after 100 ms.
                if(pageIndex<totalPage) {
                    pageIndex=pageIndex + 1;
                    Map<String, String> params = new HashMap<>();
                    Map<String, String> header = new HashMap<>();
                    params.put("pageIndex", pageIndex+"");
                    params.put("pageSize", pageSize+"");
                    header.put("api-version","1");
                    mode.sendGet(HomeMode.GET_MESSAGE_LIST, "http://203.0.113.40:9001/vegetables/messageApi/auth/findMessageList", (HashMap<String, String>) params,(HashMap<String, String>) header);
                    // The footer closes after a fixed 1500 ms delay, not when the reply arrives.
                    refreshlayout.finishLoadMore(1500);
                }else
                    refreshlayout.finishLoadMore(100);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 makes the reply replace the rows instead of appending to them.
                pageIndex=1;
                Map<String, String> params = new HashMap<>();
                Map<String, String> header = new HashMap<>();
                params.put("pageIndex", pageIndex+"");
                params.put("pageSize", pageSize+"");
                header.put("api-version","1");
                mode.sendGet(HomeMode.GET_MESSAGE_LIST, "http://203.0.113.40:9001/vegetables/messageApi/auth/findMessageList", (HashMap<String, String>) params,(HashMap<String, String>) header);
                refreshlayout.finishRefresh(1500,true);
            }
        });
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_home_sysmessage;
    }

    /**
     * Binds one message row: title, time and content text, plus an icon chosen from the message
     * type.
     */
    private class SysmessageAdapter extends CommonAdapter<SysmessageEntity.DataBean> {

        public SysmessageAdapter(Context context, List<SysmessageEntity.DataBean> datas, int itemLayoutID) {
            super(context, datas, itemLayoutID);
        }

        @Override
        public void convert(ViewHolder holder, SysmessageEntity.DataBean item) {
            ImageView ivImag = (ImageView)holder.getView(R.id.iv_icon);
            holder.setText(R.id.tv_title,item.getTitle());
            holder.setText(R.id.tv_time,item.getCreateTime());
            holder.setText(R.id.tv_content,item.getContent());
            // indent:订单，shop:店铺,goods:商品,refound:退款
            String type = item.getType();
            // indent and goods both use the order icon; refound gets the return icon and shop the
            // apply icon.
            if ("indent".equals(type))
                ivImag.setImageResource(R.drawable.icon_msg_order);
            else if ("refound".equals(type))
                ivImag.setImageResource(R.drawable.icon_msg_goback);
            else if ("goods".equals(type))
                ivImag.setImageResource(R.drawable.icon_msg_order);
            else if ("shop".equals(type))
                ivImag.setImageResource(R.drawable.icon_msg_apply);

        }
    }
}
