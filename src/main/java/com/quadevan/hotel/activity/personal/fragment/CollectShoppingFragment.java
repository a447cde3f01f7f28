/*
 * Shows the user's favourited goods in a grid and lets the user remove entries. The list is
 * requested through PersonalMode whenever the fragment becomes visible, on pull-to-refresh, and
 * after returning from a detail page opened with request code 101. Each successful reply replaces
 * datas and the adapter's contents. A long press reveals a per-cell overlay whose button records
 * the cell position in curPosition and opens a confirm dialog. Confirming posts the cancel
 * request, and a successful reply removes the entry at curPosition.
 */
package com.quadevan.hotel.activity.personal.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.hotel.activity.home.ShoppingDetailsActivity;
import com.quadevan.hotel.entity.CollectGoodsEntity;
import com.quadevan.hotel.model.PersonalMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
  我的收藏页收藏的商品列表
 */
public class CollectShoppingFragment extends BaseFrament {
    @BindView(R.id.gv_list)
    GridView gvList;
    /**
     * Created in initView; its single reply listener, set in addListener, tells list replies and
     * cancel replies apart by code.
     */
    private PersonalMode mode;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_nodata)
    LinearLayout layout_nodata;
    /**
     * Shared by the adapter and the item click handler; a successful list reply swaps in the
     * server's list and hands the same list to the adapter, so grid positions index into it.
     */
    private List<CollectGoodsEntity.ListMapBean> datas = new ArrayList<>();
    private SearchAdapter adapter;
    /**
     * Written by a cell's cancel button and read when the cancel reply succeeds; it stays 0 until
     * such a button is tapped.
     */
    private int curPosition = 0;

    @Override
    protected void initView() {
        mode = new PersonalMode(getActivity());
    }

    @Override
    protected void initData() {
        // Only pull-to-refresh is enabled; the whole list comes back in one request.
        refreshLayout.setEnableLoadMore(false);
        adapter = new SearchAdapter(getActivity(), datas, R.layout.item_collectshopping_list);
        gvList.setAdapter(adapter);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The list is fetched, with no body, only when the fragment becomes visible; becoming
        // hidden sends nothing.
        if (isVisible) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("api-version", "1");
            mode.sendPost(PersonalMode.GET_COLLGOODS_LIST, "http://203.0.113.10:9001/vegetables/app/userCollectionApi/auth/findCollectionGoodsList.app", null, headers);
        }

    }

    @Override
    protected void addListener() {
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returns early when FastDoubleClick.isValidClick reports false, so that tap opens
                // no page.
                if (!FastDoubleClick.isValidClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", datas.get(i).getGoodsId());
                // Request code 101 is matched in onActivityResult to reload the list when the
                // detail page returns.
                mystartActivityForResult(ShoppingDetailsActivity.class, bundle, 101);

            }
        });


        /**
         * 长按切换取消收藏布局的显示
         */
        gvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 长按的格子本身（getView会重置遮罩）
                LinearLayout layou_abolish_concern = (LinearLayout) view.findViewById(R.id.layou_abolish_concern);
                if(layou_abolish_concern.getVisibility()==View.VISIBLE){
                    layou_abolish_concern.setVisibility(View.GONE);
                }else {
                    layou_abolish_concern.setVisibility(View.VISIBLE);
                }
                // Returning true consumes the long press, so the item click does not also open the
                // detail page.
                return true;
            }
        });


        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int code) {
                if (PersonalMode.GET_COLLGOODS_LIST == code) {
                    HttpResult result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        // datas now points at the server's list rather than a copy, and that same
                        // list goes to the adapter.
                        datas = ((CollectGoodsEntity) result.getData()).getListMap();
                        adapter.refreshData(datas);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                    // The empty view is set after every list reply, success or not, so the no-data
                    // layout shows whenever the grid is empty.
                    gvList.setEmptyView(layout_nodata);
                } else if (PersonalMode.DO_COLL_SHOP == code) {
                    HttpResult result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        ToastUtils.showToast("取消收藏成功!", 100);
                        // curPosition comes from the cancel button of the cell the dialog was
                        // opened from; the entry is removed locally instead of the list being
                        // fetched again.
                        datas.remove(curPosition);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int code) {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("api-version", "1");
                mode.sendPost(PersonalMode.GET_COLLGOODS_LIST, "http://203.0.113.10:9001/vegetables/app/userCollectionApi/auth/findCollectionGoodsList.app", null, headers);
                // Closes the refresh header 1500 ms later as a success, whether or not the reply
                // has arrived.
                refreshlayout.finishRefresh(1500, true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 101 reloads the list, whatever resultCode is.
        if (101 == requestCode) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("api-version", "1");
            mode.sendPost(PersonalMode.GET_COLLGOODS_LIST, "http://203.0.113.10:9001/vegetables/app/userCollectionApi/auth/findCollectionGoodsList.app", null, headers);
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_gridview_list;
    }

        /**
         * Binds one collected item per grid cell from item_collectshopping_list; convert runs on
         * every bind, including reused cells.
         */
        private class SearchAdapter extends CommonAdapter<CollectGoodsEntity.ListMapBean> {
            public SearchAdapter(Context context, List<CollectGoodsEntity.ListMapBean> items, int
                    layoutId) {
                super(context, items, layoutId);
            }

            @Override
            public void convert(ViewHolder holder, CollectGoodsEntity.ListMapBean data) {
                LinearLayout layou_abolish_concern = holder.getView(R.id.layou_abolish_concern);
                // (no comment)
                layou_abolish_concern.setVisibility(View.GONE);// 复用的格子不带上别的商品的遮罩
                TextView tv_old_price = holder.getView(R.id.tv_old_price);
                // The strike-through and anti-alias flags are set on each bind.
                tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线效果
                // The image is loaded from the server base path joined with titleImg, and only
                // when titleImg is non-empty.
                if (!TextUtils.isEmpty(data.getTitleImg())) {
                    holder.setImageByUrl(R.id.iv_image, "http://203.0.113.10:9001/vegetables/" + data.getTitleImg());
                }
                holder.setText(R.id.tv_name, data.getCommodityName());
                holder.setText(R.id.tv_price, "￥" + data.getMinPrice());
                String originPrice = data.getOrginPrice();
                // An empty or "0.00" old price is hidden with INVISIBLE, so the cell keeps its
                // space; "12.50" shows as "￥12.50" struck through.
                if (TextUtils.isEmpty(originPrice) || "0.00".equals(originPrice)) {
                    tv_old_price.setVisibility(View.INVISIBLE);
                } else {
                    tv_old_price.setVisibility(View.VISIBLE);
                    tv_old_price.setText("￥" + originPrice);
                }
                // The sold count comes from getPayNum, placed between the prefix and suffix text.
                holder.setText(R.id.tv_buy_num, "已售" + data.getPayNum() + "件");
                holder.getView(R.id.btn_abolish_concern).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Remembers this cell's position for the reply handler, then hides the
                        // overlay and asks for confirmation.
                        curPosition = holder.getPosition();
                        layou_abolish_concern.setVisibility(View.GONE);
                        showDialog(data);
                    }
                });
            }
        }


    /**
     * 取消收藏
     */
    private void showDialog(CollectGoodsEntity.ListMapBean data){
        // Builds a centred confirm dialog from layout_dialog. Cancel only closes it, while OK
        // closes it and posts the favourite change for this item.
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog, Gravity.CENTER);
        Window window = dialog.getWindow();
        TextView tvTitle = ((TextView) window.findViewById(R.id.tv_dialog_title));
        Button btnCancel = ((Button) window.findViewById(R.id.btn_cancel));
        Button btnOk = ((Button) window.findViewById(R.id.btn_ok));
        tvTitle.setText("确定取消收藏?");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                HashMap<String, String> map = new HashMap<>();
                // The body carries the favourite record id, the goods id as objId, and type "1";
                // the reply comes back with code DO_COLL_SHOP.
                map.put("id", data.getId());
                map.put("objId", data.getGoodsId());
                map.put("type", "1");
                HashMap<String, String> headers = new HashMap<>();
                headers.put("api-version","1");
                mode.sendPost(PersonalMode.DO_COLL_SHOP, "http://203.0.113.10:9001/vegetables/app/userCollectionApi/auth/changeCollection.app", map, headers);
            }
        });
    }
}
