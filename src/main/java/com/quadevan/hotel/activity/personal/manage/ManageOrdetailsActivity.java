/*
 * Shows one order's details on the shop side and lets the shop confirm shipment. initData reads
 * the "type" and "id" extras, sets a provisional status label from type, builds the goods list
 * adapter, and sends a GET through the GoodsMode instance created in initView. The listener
 * registered in addListener fills the views when the reply arrives. The confirm-send button opens
 * a dialog whose OK button posts the send request, and a successful reply sets result code 101 and
 * closes the screen. Both requests share mode and the id field, and onSuccess tells them apart by
 * request code.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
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
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyListView;
import com.quadevan.hotel.entity.IndentInfoEntity;
import com.quadevan.hotel.model.GoodsMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageOrdetailsActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.tv_ord_state)
    TextView tvOrdState;
    @BindView(R.id.tv_ord_no)
    TextView tvOrdNo;
    @BindView(R.id.lv_shop_list)
    MyListView lvShopList;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.tv_ord_no2)
    TextView tvOrdNo2;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_ord_time)
    TextView tvOrdTime;
    @BindView(R.id.btn_confirm_send)
    TextView btnConfirmSend;

    /**
     * Network helper shared by the detail GET and the send POST. It must exist before initData and
     * addListener use it, so the code needs initView to run first.
     */
    private GoodsMode mode;
    /**
     * Starts empty so the adapter can be built before any data arrives; onSuccess replaces it with
     * the reply's goods list.
     */
    private List<IndentInfoEntity.SonListBean> shops = new ArrayList<>();
    /**
     * The empty default keeps the field non-null. type only picks the early status label, while id
     * keys both the detail query and the send request.
     */
    private String type = "";
    private String id = "";

    @Override
    protected void initView() {
        mode = new GoodsMode(ManageOrdetailsActivity.this);
    }

    /**
     * Built in initData before the request is sent, so it already exists when the reply calls
     * refreshData.
     */
    private ShoplistAdapetr adapter = null;

    @Override
    protected void initData() {
        // Both extras are read with an empty-string default, so a missing key leaves the status
        // label as it was and sends an empty id.
        type = getIntent().getExtras().getString("type", "");
        id = getIntent().getExtras().getString("id", "");
        setImmerseLayout(baseTitle.layout_title, false);
        adapter = new ShoplistAdapetr(this, shops, R.layout.item_order_shoplist);
        lvShopList.setAdapter(adapter);
        //0待发货 1等待收货 2交易成功 3交易取消
        if ("0".equals(type)) {
            // This label is provisional: the reply's own state overwrites it in onSuccess. A type
            // outside 0 to 3 leaves the layout's text in place.
            tvOrdState.setText("待发货");
        } else if ("1".equals(type)) {
            tvOrdState.setText("等待收货");
        } else if ("2".equals(type)) {
            tvOrdState.setText("交易成功");
        } else if ("3".equals(type)) {
            tvOrdState.setText("交易取消");
        }
        // The id goes as a request parameter and api-version 1 as a header; the reply returns to
        // onSuccess tagged GET_INDENT_INFO.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Map<String, String> head = new HashMap<>();
        head.put("api-version", "1");
        mode.sendGet(GoodsMode.GET_INDENT_INFO, "http://203.0.113.10:9001/vegetables/indentApi/auth/findIndentInfo", (HashMap<String, String>) map, (HashMap<String, String>) head);

    }

    @Override
    protected void addListener() {
        // One listener serves both requests and dispatches on the request code that comes back
        // with each reply.
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int requestCode) {
                if (GoodsMode.GET_INDENT_INFO == requestCode) {
                    final HttpResult<IndentInfoEntity> result = (HttpResult<IndentInfoEntity>) data;
                    // A state of "1" means success. Any other state shows the server's message and
                    // leaves the views untouched, and a null data body is ignored without any
                    // message.
                    if ("1".equals(result.getState())) {
                        if (result.getData() == null) return;
                        tvPrice.setText("￥" + result.getData().getPayMoney());
                        tvFinalPrice.setText("￥" + result.getData().getRealMoney());
                        tvOrdNo.setText("订单编号：" + result.getData().getIndentNum());
                        tvOrdNo2.setText("订单编号：" + result.getData().getIndentNum());
                        // Any payType other than "alipay", including null, is shown as WeChat.
                        tvPayWay.setText("支付方式：" + ("alipay".equals(result.getData().getPayType()) ? "支付宝" : "微信"));
                        tvOrdTime.setText("下单时间：" + result.getData().getCreateTime());
                        // The field is reassigned to the reply's list and that list is handed to
                        // the adapter, which until now held the initial empty list.
                        shops = result.getData().getSonList();
                        adapter.refreshData(shops);
                        //状态 0待发货 1等待收货 2交易成功 3交易取消
                        String s = result.getData().getState();
                        // Only state 0, awaiting shipment, reveals the confirm-send button; other
                        // states leave its visibility as the layout set it.
                        if ("0".equals(s)) {
                            tvOrdState.setText("待发货");
                            btnConfirmSend.setVisibility(View.VISIBLE);
                        } else if ("1".equals(s)) {
                            tvOrdState.setText("等待收货");
                        } else if ("2".equals(s)) {
                            tvOrdState.setText("交易成功");
                        } else if ("3".equals(s)) {
                            tvOrdState.setText("交易取消");
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }


                } else if (GoodsMode.DO_SEND_GOODS == requestCode) {
                    final HttpResult<IndentInfoEntity> result = (HttpResult<IndentInfoEntity>) data;
                    // On success the screen returns result code 101 to its caller and closes. On
                    // failure it stays open and shows the server message.
                    if ("1".equals(result.getState())) {
                        //发货成功后
                        setResult(101);
                        finish();

                        ToastUtils.showToast("发货成功!", 100);

                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }

                }


            }

            @Override
            public void onError(Exception e, int requestCode) {
                // Both a request error and the no-network callback show the same no-network
                // string, whichever request was in flight.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @OnClick({R.id.btn_confirm_send, R.id.btn_title_left})
    public void myClick(View view) {
        // Confirm-send goes through a dialog instead of posting right away; the title's left
        // button just acts like the system back key.
        switch (view.getId()) {
            case R.id.btn_confirm_send:
                showDialog(id);
                break;
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds a centred dialog from layout_dialog and uses its title and two buttons. Cancel only
     * dismisses it, while OK dismisses it and posts the send request for this order id with
     * userType "shop". That reply arrives in onSuccess under DO_SEND_GOODS.
     */
    private void showDialog(final String id) {
        final AlertDialog dialog = BaseDialog.creatDialog(this,
                R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = (TextView) dialog.getWindow().findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) dialog.getWindow().findViewById(R.id.btn_ok);
        tv_title.setText("确定发货？");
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
                //调用确认发货接口
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                map.put("userType", "shop");
                Map<String, String> head = new HashMap<>();
                head.put("api-version", "1");
                mode.sendPost(GoodsMode.DO_SEND_GOODS, "http://203.0.113.10:9001/vegetables/indentApi/auth/updateSend.app", (HashMap<String, String>) map, (HashMap<String, String>) head);

            }
        });

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_manageorder_details;
    }

    /**
     * Turns each goods line of the order into one item_order_shoplist row.
     */
    private class ShoplistAdapetr extends CommonAdapter<IndentInfoEntity.SonListBean> {

        public ShoplistAdapetr(Context context, List<IndentInfoEntity.SonListBean> data, int itemLayoutId) {
            super(context, data, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, IndentInfoEntity.SonListBean bean) {
            // The image URL is the server's base path joined to the item's relative img value. The
            // price gets a yuan sign and the quantity an "x" prefix, so a number of 3 shows as
            // "x3".
            holder.setImageByUrl(R.id.iv_shopimg, "http://203.0.113.10:9001/vegetables/" + bean.getImg());
            holder.setText(R.id.tv_shopname, bean.getGoodsName());
            holder.setText(R.id.tv_sku, bean.getNorms());
            holder.setText(R.id.tv_price, "￥" + bean.getPrice());
            holder.setText(R.id.tv_number, "x" + bean.getNumber());
        }
    }
}
