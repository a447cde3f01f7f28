/*
 * Shows the user's favourite shops as a single-page list and lets them unfavourite one. The list
 * is fetched again whenever the fragment becomes visible, on pull-to-refresh, and when the shop
 * detail screen started with request code 101 returns. One PersonalMode instance sends both the
 * list request and the unfavourite request. A single reply listener picks its branch from the tag
 * each request was sent with. Removal takes two steps: the row's delete button records the entry's
 * index and asks for confirmation, and the entry leaves datas only after the server reports
 * success.
 */
package com.quadevan.hotel.activity.personal.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import com.common.myapplibrary.utils.ToastUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.hotel.activity.home.StoreInfoActivity;
import com.quadevan.hotel.entity.CollectStoreEntity;
import com.quadevan.hotel.model.PersonalMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectStoreFragment extends BaseFrament {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    private SearchAdapter adapter = null;
    /**
     * Rows the adapter shows. A successful list reply replaces this list as a whole, and a
     * confirmed unfavourite removes one entry from it by index.
     */
    private List<CollectStoreEntity.ListMapBean> datas = new ArrayList<>();
    private PersonalMode mode;
    /**
     * Index in datas of the entry waiting for unfavourite confirmation. indexOf gives -1 when the
     * entry is not in datas, and the success branch skips removal for a negative index.
     */
    private int curPosition = 0;

    @Override
    protected void initView() {
        // The model must exist before addListener installs its reply listener and before any
        // visibility change sends a request through it.
        mode = new PersonalMode(getActivity());
    }

    @Override
    protected void initData() {
        // Load-more is disabled because the list request sends no paging parameters, so each reply
        // holds the whole list.
        refreshLayout.setEnableLoadMore(false);
        adapter = new SearchAdapter(getActivity(), datas, R.layout.item_collectstore_list);
        list.setAdapter(adapter);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            HashMap<String, String> head = new HashMap<>();
            head.put("api-version", "1");
            // The request has no body parameters; only the api-version header goes with it.
            mode.sendPost(PersonalMode.GET_COLLSTOR_LIST, "http://203.0.113.10:9001/vegetables/app/userCollectionApi/auth/findCollectionShopList.app", null, head);
        }
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                HashMap<String, String> head = new HashMap<>();
                head.put("api-version", "1");
                mode.sendPost(PersonalMode.GET_COLLSTOR_LIST, "http://203.0.113.10:9001/vegetables/app/userCollectionApi/auth/findCollectionShopList.app", null, head);
                // The indicator closes after a fixed 1500 ms and reports success whenever, or
                // whether, the reply arrives.
                refreshlayout.finishRefresh(1500, true);
            }
        });
        // The tag given to sendPost comes back here and selects the branch: GET_COLLSTOR_LIST
        // fills the list and DO_COLL_SHOP confirms a removal.
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int tag) {
                if (PersonalMode.GET_COLLSTOR_LIST == tag) {
                    HttpResult<CollectStoreEntity> result = (HttpResult<CollectStoreEntity>) data;
                    // The server signals success with state "1". Any other state shows the
                    // server's message and leaves the rows untouched.
                    if ("1".equals(result.getState())) {
                        datas = result.getData().getListMap();
                        adapter.refreshData(datas);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                    // Set after every list reply, successful or not, so the no-data layout takes
                    // the list's place whenever the adapter has no rows.
                    list.setEmptyView(layoutNodata);
                } else if (PersonalMode.DO_COLL_SHOP == tag) {
                    HttpResult<CollectStoreEntity> result = (HttpResult<CollectStoreEntity>) data;
                    if ("1".equals(result.getState())) {
                        ToastUtils.showToast("取消收藏成功!", 100);
                        // Example: deleting the third row stored curPosition 2, so datas loses
                        // index 2 here, and only after the server confirms. The adapter is then
                        // told to redraw.
                        if (curPosition >= 0) {
                            datas.remove(curPosition);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception ex, int tag) {
                // A failed request of either kind shows the same no-network text; a failed
                // unfavourite leaves its row in place.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101, used when opening a shop's detail page, triggers a reload. The
        // result code is not checked.
        if (101 == requestCode) {
            HashMap<String, String> head = new HashMap<>();
            head.put("api-version", "1");
            mode.sendPost(PersonalMode.GET_COLLSTOR_LIST, "http://203.0.113.10:9001/vegetables/app/userCollectionApi/auth/findCollectionShopList.app", null, head);
        }
    }

    private void showDialog(CollectStoreEntity.ListMapBean collectBean) {
        // remember which entry is removed once the server confirms
        curPosition = datas.indexOf(collectBean);
        // The dialog is built from a shared layout, and its title and buttons are looked up
        // through the dialog's window.
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);//标题
        Button btn_cancel = (Button) dialog.getWindow().findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) dialog.getWindow().findViewById(R.id.btn_ok);
        tv_dialog_title.setText("确定取消收藏?");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. The request that follows carries the favourite record's
                // id and the shop's id.
                dialog.dismiss();
                HashMap<String, String> params = new HashMap<>();
                params.put("id", collectBean.getId()); //收藏UID
                params.put("objId", collectBean.getShopId()); //收藏物品
                params.put("type", "0");
                HashMap<String, String> head = new HashMap<>();
                head.put("api-version", "1");
                mode.sendPost(PersonalMode.DO_COLL_SHOP, "http://203.0.113.10:9001/vegetables/app/userCollectionApi/auth/changeCollection.app", params, head);
            }
        });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.layout_listview;
    }

    /**
     * Binds each favourite shop to a swipe-to-reveal row. The whole row opens the shop, and the
     * hidden delete button starts unfavouriting.
     */
    private class SearchAdapter extends CommonAdapter<CollectStoreEntity.ListMapBean> {
        public SearchAdapter(Context context, List<CollectStoreEntity.ListMapBean> datas, int itemLayoutResID) {
            super(context, datas, itemLayoutResID);
        }

        @Override
        public void convert(ViewHolder holder, CollectStoreEntity.ListMapBean data) {
            final SwipeMenuLayout swipemenu = holder.getView(R.id.swipemenu);
            // headImg holds a relative path, which is appended to the server's base address to
            // form the image URL.
            holder.setImageByUrl(R.id.iv_store_img, "http://203.0.113.10:9001/vegetables/" + data.getHeadImg());
            holder.setText(R.id.tv_store_name, data.getShopName());
            holder.setText(R.id.tv_sale_num, "销售量 " + data.getPayNum() + "  共" + data.getGoodNum() + "件宝贝");
            holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that comes too soon after the previous one is ignored, so the detail
                    // screen is not opened twice.
                    if (!FastDoubleClick.isValidClick()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.getShopId());
                    // Request code 101 makes onActivityResult fetch the list again when the detail
                    // screen returns.
                    mystartActivityForResult(StoreInfoActivity.class, bundle, 101);
                }
            });
            holder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The swipe menu closes before the dialog opens, so the row does not stay slid
                    // open behind it.
                    swipemenu.smoothClose();
                    showDialog(data);
                }
            });
        }
    }
}
