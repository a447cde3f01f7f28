/*
 * Shows a paged list of platform notices in a pull-to-refresh ListView and opens a tapped notice's
 * content in WebInfoActivity. initView creates the HomeMode, initData builds the adapter and posts
 * the page-1 request, and addListener registers the callback that fills the adapter. pageIndex and
 * totalPage are shared between the refresh and load-more handlers that send requests and the
 * callback that handles their replies. Each request is tagged with HomeMode.GET_GGAO_LIST, and the
 * success and error handlers act on the list only for that request code.
 */
package com.quadevan.hotel.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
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
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.hotel.activity.WebInfoActivity;
import com.quadevan.hotel.entity.PlatformMessageEntity;
import com.quadevan.hotel.model.HomeMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformMessageActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    private HomeMode mode;
    /**
     * Handed to the adapter in initData and read by position in the item click handler.
     */
    private List<PlatformMessageEntity.ListMapBean> datas = new ArrayList<>();
    private SysmessageAdapter adapter = null;
    /**
     * pageIndex is the 1-based page last requested. totalPage comes from the latest successful
     * reply and stays 0 until then, so load-more sends nothing before the first page arrives
     * (pageIndex 1 < totalPage 0 is false).
     */
    private int pageIndex = 1, pageSize = 10, totalPage = 0;

    @Override
    protected void initView() {
        mode = new HomeMode(this);
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
        adapter = new SysmessageAdapter(this, datas, R.layout.item_platformessage_list);
        list.setAdapter(adapter);
        // Page numbers go out as decimal strings, for example "1" and "10". The refresh and
        // load-more handlers rebuild the same four parameters and the api-version header.
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("pageIndex", "" + pageIndex);
        paraMap.put("pageSize", pageSize + "");
        paraMap.put("showAddress", "sysBanner");
        paraMap.put("showType", "img");
        Map<String, String> heaMap = new HashMap<>();
        heaMap.put("api-version", "1");
        // The casts hold because both maps were created as HashMap just above.
        mode.sendPost(HomeMode.GET_GGAO_LIST, "http://203.0.113.1:9001/vegetables/app/advertisApi/findAdvertisList", (HashMap<String, String>) paraMap, (HashMap<String, String>) heaMap);
    }

    @Override
    protected void addListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FastDoubleClick.isValidClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "图文详情");
                    // The tapped item's content is passed under "content", with a fixed title
                    // under "title", for WebInfoActivity to show.
                    bundle.putString("content", datas.get(position).getContent());
                    mystartActivity(WebInfoActivity.class, bundle);
                }
            }
        });
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object obj, int requestCode) {
                if (HomeMode.GET_GGAO_LIST == requestCode) {
                    HttpResult result = (HttpResult) obj;
                    // Only a state of "1" counts as success; any other state shows the server's
                    // message and leaves the items unchanged.
                    if ("1".equals(result.getState())) {
                        List<PlatformMessageEntity.ListMapBean> temps = ((PlatformMessageEntity) result.getData()).getListMap();
                        // totalPage is taken from every successful reply, not only page 1, so the
                        // load-more limit follows the latest page count.
                        totalPage = ((PlatformMessageEntity) result.getData()).getTotalPages();
                        // A null list leaves the adapter as it was, but the empty view below is
                        // still attached.
                        if (null != temps) {
                            // A refresh drops the replies still pending, so this reply is for
                            // pageIndex. Page 1 replaces the items and later pages append.
                            if (1 == pageIndex) {
                                adapter.setData(temps);
                            } else {
                                adapter.addData(temps);
                            }
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                    // Runs after both the success and the failed-state branches, so the no-data
                    // layout appears whenever the adapter ends up empty.
                    list.setEmptyView(layoutNodata);
                }
            }

            @Override
            public void onError(Exception e, int requestCode) {
                // Example: load-more raised pageIndex from 2 to 3 and that request failed, so
                // pageIndex drops back to 2 and the next load-more asks for page 3 again. Page 1
                // is never decremented.
                if (HomeMode.GET_GGAO_LIST == requestCode && pageIndex > 1) pageIndex--;// 加载更多失败，下次重取这一页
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
                // Example: with totalPage 3 and pageIndex 3 no request is sent and the footer
                // closes after 100 ms.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    Map<String, String> paraMap = new HashMap<>();
                    paraMap.put("pageIndex", "" + pageIndex);
                    paraMap.put("pageSize", pageSize + "");
                    paraMap.put("showAddress", "sysBanner");
                    paraMap.put("showType", "img");
                    Map<String, String> heaMap = new HashMap<>();
                    heaMap.put("api-version", "1");
                    mode.sendPost(HomeMode.GET_GGAO_LIST, "http://203.0.113.1:9001/vegetables/app/advertisApi/findAdvertisList", (HashMap<String, String>) paraMap, (HashMap<String, String>) heaMap);
                    // The footer closes after a fixed 1500 ms delay rather than when the reply
                    // arrives.
                    refreshLayout.finishLoadMore(1500);
                } else {
                    refreshLayout.finishLoadMore(100);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting totalPage to 0 blocks load-more until the new page-1 reply reports the
                // page count.
                pageIndex = 1;
                totalPage = 0;
                mode.ignorePending();
                Map<String, String> paraMap = new HashMap<>();
                paraMap.put("pageIndex", "" + pageIndex);
                paraMap.put("pageSize", pageSize + "");
                paraMap.put("showAddress", "sysBanner");
                paraMap.put("showType", "img");
                Map<String, String> heaMap = new HashMap<>();
                heaMap.put("api-version", "1");
                mode.sendPost(HomeMode.GET_GGAO_LIST, "http://203.0.113.1:9001/vegetables/app/advertisApi/findAdvertisList", (HashMap<String, String>) paraMap, (HashMap<String, String>) heaMap);
                // The header is closed as successful after 1500 ms, whatever the reply turns out
                // to be.
                refreshLayout.finishRefresh(1500, true);
            }
        });
    }

    /**
     * Only the left title button is handled; the binding class routes its clicks here.
     */
    @OnClick(R.id.btn_title_left)
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Fills each row with the item's create time, title and an image whose URL is a fixed server
     * path followed by getShowContent.
     */
    private class SysmessageAdapter extends CommonAdapter<PlatformMessageEntity.ListMapBean> {


        public SysmessageAdapter(Context context, List<PlatformMessageEntity.ListMapBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, PlatformMessageEntity.ListMapBean listMapBean) {
            holder.setText(R.id.tv_time, listMapBean.getCreateTime());
            holder.setImageByUrl(R.id.iv_image, "http://203.0.113.1:9001/vegetables/" + listMapBean.getShowContent());
            holder.setText(R.id.tv_title, listMapBean.getTitle());
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_home_sysmessage;
    }

}
