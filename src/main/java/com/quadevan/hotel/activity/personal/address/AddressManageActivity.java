/*
 * Shows the user's saved addresses in a pull-to-refresh list and lets the user add, edit, delete
 * or set a default address, or, when started with extras, pick one to hand back. Every server call
 * goes through the AddressMode built in initView, so initView must run before initData, and all
 * replies arrive in the single BackDataLisener set in addListener, which tells them apart by the
 * request code given to sendPost. The list is fetched in initData and again after pull-to-refresh,
 * after a default change succeeds and when an add or edit screen returns result 101. A delete
 * records its row in curPosition before the request so the reply handler knows which row to drop.
 */
package com.quadevan.hotel.activity.personal.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.hotel.entity.AddresslistEntity;
import com.quadevan.hotel.model.AddressMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressManageActivity extends BaseActivity {


    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_add)
    LinearLayout btnAdd;



    /**
     * Rows shown by adapter; replaced by the server list on each successful fetch and shrunk in
     * place when a delete succeeds.
     */
    private List<AddresslistEntity.ListMapBean> datas = new ArrayList<>();
    private AddressManageAdapter adapter;
    private AddressMode mode;
    /**
     * Index of the row whose delete or default control was tapped last; it is read only when a
     * delete reply arrives.
     */
    private int curPosition = 0;


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_address;
    }

    @Override
    protected void initView() {
        mode = new AddressMode(this);
    }

    @Override
    protected void initData() {

        // Load-more is off because each fetch returns the whole address list in one reply.
        refreshLayout.setEnableLoadMore(false);
        setImmerseLayout(baseTitle.layout_title, false);
        adapter = new AddressManageAdapter(AddressManageActivity.this, datas, R.layout.item_addressmanage_list);
        list.setAdapter(adapter);
        // Every address request carries the header api-version 1; the list fetch sends no body,
        // while delete and set-default send the address id.
        HashMap<String, String> mHead = new HashMap<>();
        mHead.put("api-version", "1");
        // The reply arrives later in the listener set in addListener under GET_SEARCH_ADDRESS; the
        // list stays empty until then.
        mode.sendPost(AddressMode.GET_SEARCH_ADDRESS, "http://203.0.113.1:9001/vegetables/app/addressApi/auth/findUserAddressList.app", null, mHead);
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HashMap<String, String> mHead = new HashMap<>();
                mHead.put("api-version", "1");

                mode.sendPost(AddressMode.GET_SEARCH_ADDRESS, "http://203.0.113.1:9001/vegetables/app/addressApi/auth/findUserAddressList.app",null,mHead);
                // finishRefresh(1500, true) ends the spinner after 1.5 seconds as a success
                // whatever the request returns, so the spinner does not wait for the reply.
                refreshLayout.finishRefresh(1500, true);
            }
        });

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object json, int requestCode) {
                // Replies are told apart only by requestCode, and each branch casts json to the
                // HttpResult type for that request, so a new request kind needs its own constant
                // and branch here.
                if (AddressMode.GET_SEARCH_ADDRESS == requestCode) {
                    HttpResult<AddresslistEntity> jo = (HttpResult<AddresslistEntity>) json;

                    // State "1" counts as success; any other state shows the server's msg as a
                    // toast and leaves the list as it was.
                    if ("1".equals(jo.getState())) {
                        if (jo.getData() != null) {
                            // datas now points at the server's list, and the delete branch below
                            // removes rows from this list directly.
                            datas = jo.getData().getListMap();
                            adapter.refreshData(datas);
                        }
                    } else ToastUtils.showToast(jo.getMsg(), 100);
                    // Set after every list reply so layout_nodata takes the ListView's place
                    // whenever the adapter has no rows.
                    list.setEmptyView(findViewById(R.id.layout_nodata));

                } else if (AddressMode.DO_SET_ADDRESSDEF == requestCode) {   //修改默认成功
                    HttpResult<Void> jo = (HttpResult<Void>) json;
                    // The list is fetched again rather than patched, so every row's default mark
                    // comes from the server.
                    if ("1".equals(jo.getState())) {
                        HashMap<String, String> mHead = new HashMap<>();
                        mHead.put("api-version", "1");
                        mode.sendPost(AddressMode.GET_SEARCH_ADDRESS, "http://203.0.113.1:9001/vegetables/app/addressApi/auth/findUserAddressList.app",null,mHead);
                    } else ToastUtils.showToast(jo.getMsg(), 100);
                } else if (AddressMode.DO_DEL_ADDRESS == requestCode) {  //删除成功
                    HttpResult<Void> jo = (HttpResult<Void>) json;
                    if ("1".equals(jo.getState())) {
                        // Removes by the index recorded when delete was tapped; for example,
                        // tapping delete on row 2 of 3 stores 2 and leaves rows 0 and 1.
                        datas.remove(curPosition);
                        adapter.notifyDataSetChanged();
                    } else ToastUtils.showToast(jo.getMsg(), 100);
                }
            }

            @Override
            public void onError(Exception ex, int requestCode) {
                // Both a failed request and a missing network show the same no-network string.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skipped when FastDoubleClick rejects the click, so a quick second tap does not
                // start two screens.
                if (!FastDoubleClick.isValidClick()) return;
                Bundle data = getIntent().getExtras();
                // Any extras at all select picker mode, where the tapped address goes back to the
                // caller under key "data" with result code 101 and the activity closes; without
                // extras the address opens in AppendAddressActivity for editing.
                if (data != null) {   //选择地址返回
                    data.getString("form", "");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", datas.get(position));
                    intent.putExtras(bundle);
                    setResult(101, intent);
                    finish();
                } else {   //地址管理
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", datas.get(position));
                    mystartActivityForResult(AppendAddressActivity.class, bundle, 101);
                }

            }
        });

    }

    @OnClick({R.id.btn_title_left, R.id.btn_add})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                // The title-bar back button goes through onBackPressed so it also sets result 102.
                onBackPressed();
                break;
            case R.id.btn_add:
                if (!FastDoubleClick.isValidClick()) return;
                // Opens AppendAddressActivity with no data, as an add, under request code 101 so a
                // saved address triggers a reload in onActivityResult.
                mystartActivityForResult(AppendAddressActivity.class,  101);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Result 102 is set before super finishes the activity, so the caller can tell a plain
        // back (102) from a pick (101).
        setResult(102);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 answered with result 101 reloads the list; any other result leaves it
        // unchanged.
        if (101 == requestCode && 101 == resultCode) {
            HashMap<String, String> mHead = new HashMap<>();
            mHead.put("api-version", "1");
            mode.sendPost(AddressMode.GET_SEARCH_ADDRESS, "http://203.0.113.1:9001/vegetables/app/addressApi/auth/findUserAddressList.app",null,mHead);
        }
    }

    /**
     * Builds a confirmation dialog from layout_dialog; cancel only dismisses it, while OK
     * dismisses it and posts DO_DEL_ADDRESS with the address id, whose reply removes row
     * curPosition.
     */
    private void showDialog(String title,final String id) {

        final AlertDialog dialog = BaseDialog.creatDialog(AddressManageActivity.this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
        Button btn_cancel = (Button) dialog.getWindow().findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) dialog.getWindow().findViewById(R.id.btn_ok);

        tv_title.setText(title);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HashMap<String, String> mData = new HashMap<>();
                mData.put("id", id);
                HashMap<String, String> mHead = new HashMap<>();
                mHead.put("api-version", "1");
                mode.sendPost(AddressMode.DO_DEL_ADDRESS, "http://203.0.113.1:9001/vegetables/app/addressApi/auth/deleteAddress.app", mData, mHead);
            }
        });
    }

    /**
     * Fills each row from one ListMapBean and hooks up its edit, delete and default controls; the
     * listeners are set again on every convert, so a recycled row acts on the bean it now shows.
     */
    private class AddressManageAdapter extends CommonAdapter<AddresslistEntity.ListMapBean> {
        public AddressManageAdapter(Context context, List<AddresslistEntity.ListMapBean> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(final ViewHolder holder, final AddresslistEntity.ListMapBean data) {
            holder.setText(R.id.item_person, data.getName());
            holder.setText(R.id.item_phone_number, data.getPhone());
            // Province and city are joined to the street address with no separator between them.
            holder.setText(R.id.item_address, data.getProvinceCity() + data.getAddress());
            final CheckedTextView chooseView = holder.getView(R.id.item_choose);
            // The check mark is shown only when isDefault is "1"; any other value, null included,
            // leaves it unchecked.
            chooseView.setChecked("1".equals(data.getIsDefault()));
            TextView editView = holder.getView(R.id.item_edit);
            TextView deleteview = holder.getView(R.id.item_delete);

            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data);
                    // Edit uses the same request code 101 as add, so a saved edit reloads the list
                    // in onActivityResult.
                    mystartActivityForResult(AppendAddressActivity.class, bundle, 101);

                }
            });

            deleteview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is stored before the dialog opens because the delete reply
                    // arrives later and has no other way to know the row.
                    curPosition = holder.getPosition();
                    showDialog("确认删除当前地址?",data.getId());

                }
            });

            chooseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    curPosition = holder.getPosition();
                    // Tapping the address that is already default sends nothing; otherwise
                    // DO_SET_ADDRESSDEF is posted, and the check marks change only through the
                    // reload that follows success.
                    if (!"1".equals(data.getIsDefault())) {  //原值与变化值不同
                        HashMap<String, String> mData = new HashMap<>();
                        mData.put("id", data.getId());
                        HashMap<String, String> mHead = new HashMap<>();
                        mHead.put("api-version", "1");
                        mode.sendPost(AddressMode.DO_SET_ADDRESSDEF, "http://203.0.113.1:9001/vegetables/app/addressApi/auth/setDefaultAddress.app", mData, mHead);
                    }
                }
            });
        }

    }

}
