/*
 * Shows one order's details and lets the buyer cancel it or confirm receipt. The order id and a
 * provisional state code arrive in the starting Intent's extras. The state code sets the header
 * text and button visibility at once. A GET for the order then fills the contact, shop, price,
 * payment and product-list fields and applies the state again from the server. Each of the cancel
 * and confirm buttons opens a confirmation dialog whose OK button posts the matching request. All
 * replies reach one listener that dispatches on the request code, and a successful cancel or
 * confirm sets result 101 and leaves so the calling screen can react.
 */
package com.quadevan.hotel.activity.personal.order;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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

public class OrderDetailsActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.tv_ord_state)
    TextView tvOrdState;
    @BindView(R.id.btn_confirm_ord)
    TextView btnConfirmOrd;
    @BindView(R.id.btn_cancel_ord)
    TextView btnCancelOrd;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.icon_address)
    ImageView iconAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.lv_shop_list)
    MyListView lvShopList;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.tv_ord_no)
    TextView tvOrdNo;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_ord_time)
    TextView tvOrdTime;
    @BindView(R.id.tv_send_time)
    TextView tvSendtime;
    @BindView(R.id.tv_get_time)
    TextView tvGettime;
    /**
     * Products of the order; replaced by the server's son list and passed to the adapter through
     * refreshData.
     */
    private List<IndentInfoEntity.SonListBean> shops = new ArrayList<>();
    private ShoplistAdapetr adapter = null;
    /**
     * State code from the Intent; used only to draw the screen before the server reply arrives.
     */
    private String type = "";
    private GoodsMode mode = null;
    /**
     * Order id from the Intent; sent with the detail request and with the cancel and confirm
     * posts.
     */
    private String id = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {
        mode = new GoodsMode(this);
    }

    @Override
    protected void initData() {
        //获取订单类型  0:待卖家发货 1：卖家以发货  2：成功 3: 取消交易
        type = getIntent().getExtras().getString("type", "");
        id = getIntent().getExtras().getString("id", "");
        setImmerseLayout(baseTitle.layout_title, false);
        //商品列表
        adapter = new ShoplistAdapetr(this, shops, R.layout.item_order_shoplist);
        lvShopList.setAdapter(adapter);
        //订单状态
        if ("0".equals(type)) {
            tvOrdState.setText("待卖家发货");
            btnCancelOrd.setVisibility(View.VISIBLE);
            btnConfirmOrd.setVisibility(View.GONE);
        } else if ("1".equals(type)) {
            tvOrdState.setText("卖家已发货");
            btnCancelOrd.setVisibility(View.GONE);
            btnConfirmOrd.setVisibility(View.VISIBLE);//只有等于1的时候能点击确认收货。
        } else if ("2".equals(type)) {
            tvOrdState.setText("交易成功");
            btnCancelOrd.setVisibility(View.GONE);
            btnConfirmOrd.setVisibility(View.GONE);
        } else if ("3".equals(type)) {
            tvOrdState.setText("交易取消");
            btnCancelOrd.setVisibility(View.GONE);
            btnConfirmOrd.setVisibility(View.GONE);
        }
        //网络请求
        HashMap<String, String> datas = new HashMap<>();
        datas.put("id", id);
        HashMap<String, String> header = new HashMap<>();
        header.put("api-version", "1");
        mode.sendGet(GoodsMode.GET_INDENT_INFO, "http://203.0.113.1:9001/vegetables/indentApi/auth/findIndentInfo", datas, header);
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object object, int requestCode) {
                // One model carries the detail, cancel and confirm requests, so the request code
                // selects the branch.
                if (GoodsMode.GET_INDENT_INFO == requestCode) {
                    HttpResult result = (HttpResult) object;
                    if ("1".equals(result.getState())) {
                        // A successful reply without data leaves the provisional screen unchanged.
                        if (result.getData() == null) {
                            return;
                        }
                        //顶部头布局
                        tvName.setText(((IndentInfoEntity) result.getData()).getLinkMan());
                        tvTel.setText(((IndentInfoEntity) result.getData()).getLinkPhone());
                        tvAddress.setText(((IndentInfoEntity) result.getData()).getAddress());
                        // 中部店铺名称
                        tvStoreName.setText(((IndentInfoEntity) result.getData()).getShopName());
                        // 底部商品信息
                        tvPrice.setText("￥" + ((IndentInfoEntity) result.getData()).getPayMoney());
                        tvFinalPrice.setText("￥" + ((IndentInfoEntity) result.getData()).getRealMoney());
                        tvOrdNo.setText("订单编号：" + ((IndentInfoEntity) result.getData()).getIndentNum());
                        // Only the exact string "alipay" gets the first label; any other value,
                        // including null, gets the second.
                        tvPayWay.setText("支付方式：" + ("alipay".equals(((IndentInfoEntity) result.getData()).getPayType()) ? "支付宝" : "微信"));
                        tvOrdTime.setText("下单时间：" + ((IndentInfoEntity) result.getData()).getCreateTime());
                        //商品列表
                        shops = ((IndentInfoEntity) result.getData()).getSonList();
                        adapter.refreshData(shops);
                        //待卖家发货    0:待卖家发货 1：卖家以发货  2：成功 3: 取消交易
                        String state = ((IndentInfoEntity) result.getData()).getState();
                        if ("0".equals(state)) {
                            tvOrdState.setText("待卖家发货");
                            btnCancelOrd.setVisibility(View.VISIBLE);
                            btnConfirmOrd.setVisibility(View.GONE);
                        } else if ("1".equals(state)) {
                            tvOrdState.setText("卖家已发货");
                            btnCancelOrd.setVisibility(View.GONE);
                            btnConfirmOrd.setVisibility(View.VISIBLE);
                            tvOrdTime.setVisibility(View.VISIBLE);
                            tvSendtime.setVisibility(View.VISIBLE);
                            tvSendtime.setText("发货时间：" + ((IndentInfoEntity) result.getData()).getSendTime());
                        } else if ("2".equals(state)) {
                            tvOrdState.setText("交易成功");
                            btnCancelOrd.setVisibility(View.GONE);
                            btnConfirmOrd.setVisibility(View.GONE);
                            tvOrdTime.setVisibility(View.VISIBLE);
                            tvSendtime.setVisibility(View.VISIBLE);
                            tvGettime.setVisibility(View.VISIBLE);
                            tvSendtime.setText("发货时间：" + ((IndentInfoEntity) result.getData()).getSendTime());
                            tvGettime.setText("收货时间：" + ((IndentInfoEntity) result.getData()).getReceviveTime());
                        } else if ("3".equals(state)) {
                            tvOrdState.setText("交易取消");
                            btnCancelOrd.setVisibility(View.GONE);
                            btnConfirmOrd.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                } else if (GoodsMode.DO_INDENT_CANCEL == requestCode) {
                    HttpResult result = (HttpResult) object;
                    if ("1".equals(result.getState())) {
                        // The result is set before leaving so that code 101 reaches the caller.
                        setResult(101);
                        onBackPressed();
                        ToastUtils.showToast("取消订单成功!", 100);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }

                } else if (GoodsMode.DO_INDENT_SURE == requestCode) {
                    HttpResult result = (HttpResult) object;
                    if ("1".equals(result.getState())) {
                        // Confirm receipt follows the same path as cancel: result 101, then back.
                        setResult(101);
                        onBackPressed();
                        ToastUtils.showToast("确认订单成功!", 100);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }

                }
            }

            @Override
            public void onError(Exception e, int requestCode) {
                // Both failure callbacks show the same no-network string resource.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    /**
     * ButterKnife routes the title back button and both order buttons here. In showDialog, 0 means
     * cancel and 1 means confirm.
     */
    @OnClick({R.id.btn_title_left, R.id.btn_cancel_ord, R.id.btn_confirm_ord})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_cancel_ord:
                showDialog("确定取消当前订单？", 0, id);
                break;
            case R.id.btn_confirm_ord:
                showDialog("确定完成当前订单？", 1, id);
                break;
        }
    }

    //确认取消的弹出框  是0   ，确认完成的是1
    private void showDialog(String text, int type, String ids) {
        //自定义dialog
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        // The views come from the custom layout through the dialog's window. Here the type
        // parameter only picks which request OK sends.
        final TextView title = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = (TextView) dialog.getWindow().findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) dialog.getWindow().findViewById(R.id.btn_ok);
        title.setText(text);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before sending, whichever request runs; any type other
                // than 0 sends the confirm request.
                dialog.dismiss();
                if (type == 0) {
                    HashMap<String, String> datas = new HashMap<>();
                    datas.put("id", ids);
                    HashMap<String, String> header = new HashMap<>();
                    header.put("api-version", "1");
                    mode.sendPost(GoodsMode.DO_INDENT_CANCEL, "http://203.0.113.1:9001/vegetables/indentApi/auth/updateCancelIndent", datas, header); //取消
                } else {
                    HashMap<String, String> datas = new HashMap<>();
                    datas.put("id", ids);
                    HashMap<String, String> header = new HashMap<>();
                    header.put("api-version", "1");
                    // Confirm is posted with the same id body as cancel; its reply is handled
                    // under DO_INDENT_SURE.
                    mode.sendPost(GoodsMode.DO_INDENT_SURE, "http://203.0.113.1:9001/vegetables/indentApi/auth/updateConfirmIndent", datas, header);//完成
                }
            }
        });
    }

    /**
     * Binds each product row with image, name, spec (norms), price and quantity.
     */
    private class ShoplistAdapetr extends CommonAdapter<IndentInfoEntity.SonListBean> {

        public ShoplistAdapetr(Context context, List<IndentInfoEntity.SonListBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, IndentInfoEntity.SonListBean bean) {
            // The server sends a relative image path, which is appended to the server's base path
            // before loading.
            holder.setImageByUrl(R.id.iv_shopimg, "http://203.0.113.1:9001/vegetables/" + bean.getImg());
            holder.setText(R.id.tv_shopname, bean.getGoodsName());
            holder.setText(R.id.tv_sku, bean.getNorms());
            holder.setText(R.id.tv_price, "￥" + bean.getPrice());
            // Quantity gets an "x" prefix, so 3 becomes "x3".
            holder.setText(R.id.tv_number, "x" + bean.getNumber());
        }
    }

}
