/*
 * Shows the order confirmation screen: it loads a pre-pay summary for the items passed in the
 * intent, lets the user pick an address and a payment method, then saves the order and hands the
 * returned payment parameters to Alipay or WeChat Pay. One GoodsMode instance sends both requests,
 * and one listener tells the responses apart by request code. The fields addressId, payWay and
 * ordId carry state between loading, address selection and commit. The payment callbacks and the
 * back/finish overrides together decide whether result 101 is returned to the caller.
 */
package com.quadevan.hotel.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.common.myapplibrary.payment.alipay.Alipay;
import com.common.myapplibrary.payment.weixin.WXPay;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyListView;
import com.quadevan.hotel.activity.personal.address.AddressManageActivity;
import com.quadevan.hotel.entity.AddresslistEntity;
import com.quadevan.hotel.entity.ConfimOrderEntity;
import com.quadevan.hotel.model.GoodsMode;
import com.quadevan.hotel.sku.NumberUtils;
import com.quadevan.shop88.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.icon_address)
    ImageView iconAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.layout_yesaddr)
    RelativeLayout layoutYesaddr;
    @BindView(R.id.layout_noaddr)
    LinearLayout layoutNoaddr;
    @BindView(R.id.lv_ord_list)
    ListView lvOrdList;
    @BindView(R.id.ctv_pay_wx)
    CheckedTextView ctvPayWx;
    @BindView(R.id.ctv_pay_ailpay)
    CheckedTextView ctvPayAilpay;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Null until the first pre-pay response arrives; the adapter is built with it and later
     * refreshed with the server's list.
     */
    private List<ConfimOrderEntity.InfoListBean> datas;
    /**
     * Set to true by each payment callback other than success; onBackPressed and finish read it to
     * return result 101.
     */
    private boolean isRefresh;//是否刷新。如果刷新那直接返回的时候需要设置刷新返回码
    private GoodsMode mode;
    /**
     * These default to empty strings so request params never hold null when a bundle key is
     * absent.
     */
    private String productId = "";
    private String carIds = "";
    private String addressId = "";
    private String number = "";
    /**
     * Either "wechat" or "alipay"; it is sent as payType and also chooses which payment SDK
     * handles the save response.
     */
    private String payWay = "wechat";
    private OrderListAdapter adapter = null;
    private Alipay alipay = null;
    private WXPay wxPay = null;
    /**
     * Empty until a save-order response supplies indentId; later commits send it back as "id", so
     * retrying after a cancel carries the earlier order id.
     */
    private String ordId = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView() {
        // The same model instance sends both the pre-pay query and the save-order post, and it
        // owns the listener registered in addListener.
        mode = new GoodsMode(this);
    }


    @Override
    protected void initData() {
        alipay = Alipay.getInstance(this);
        wxPay = WXPay.getInstance(this, "YOUR_WX_APP_ID");
        setImmerseLayout(baseTitle.layout_title, false);
        // Loading happens only when extras are present; with no bundle no adapter is created and
        // no request is sent.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            carIds = bundle.getString("ids", "");
            productId = bundle.getString("productId", "");
            number = bundle.getString("number", "");
/*创建适配器  拼装数据*/
            adapter = new OrderListAdapter(this, datas, R.layout.item_confirm_orderlist);
            lvOrdList.setAdapter(adapter);
/*拼装数据获取数据*/
            HashMap<String, String> params = new HashMap<>();
            HashMap<String, String> header = new HashMap<>();
            params.put("productId", productId);
            params.put("carIds", carIds);
            params.put("number", number);
            header.put("api-version", "1");
            // The GET_CONFIG_INFO code tags this request so the shared listener's onSuccess can
            // route its response.
            mode.sendGet(GoodsMode.GET_CONFIG_INFO, "http://203.0.113.10:9001/vegetables/goodsApi/auth/findPrePayInfo", params, header);


        }
    }

    @Override
    protected void addListener() {
        // A single listener serves both requests, branching on the code passed to sendGet or
        // sendPost.
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int code) {
                if (GoodsMode.GET_CONFIG_INFO == code) {
                    HttpResult result = (HttpResult<ConfimOrderEntity>) o;
                    // State "1" means success; any other state shows the server's msg as a toast.
                    if ("1".equals(result.getState())) {
                        if (null == result.getData()) {
                            return;
                        }
/*停留页数据组装*/
                        if ("1".equals(((ConfimOrderEntity) result.getData()).getIsDefault())) {
                            ConfimOrderEntity.AddressInfoBean addressInfo = ((ConfimOrderEntity) result.getData()).getAddressInfo();
                            addressId = addressInfo.getAddressId();
                            tvName.setText(addressInfo.getName());
                            tvTel.setText(addressInfo.getPhone());
                            tvAddress.setText(addressInfo.getProvinceCity() + addressInfo.getAddress());
                            layoutYesaddr.setVisibility(View.VISIBLE);
                            layoutNoaddr.setVisibility(View.GONE);
                        } else {
                            layoutYesaddr.setVisibility(View.GONE);
                            layoutNoaddr.setVisibility(View.VISIBLE);
                        }

                        datas = ((ConfimOrderEntity) result.getData()).getInfoList();
                        adapter.refreshData(datas);
                        String total = "总额：￥" + ((ConfimOrderEntity) result.getData()).getTotalPrice();
                        // The colouring runs from index 3 to the end; for a total of 12.5 the text
                        // is "总额：￥12.5", and index 3 is "￥", so "￥12.5" turns orange.
                        SpannableStringBuilder sB = StringUtils.changePartTextColor(ConfirmOrderActivity.this, total, R.color.orange, 3, total.length());
                        tvPrice.setText(sB);

                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }

                } else if (GoodsMode.DO_SAVE_ORD == code) {
                    try {
                        // The save response is parsed from its string form; its success key is
                        // resultState, not the state field used by the pre-pay response.
                        JSONObject jsonObjectALL = new JSONObject(o + "");
                        if ("1".equals(jsonObjectALL.getString("resultState"))) {
                            JSONObject jsonObject = jsonObjectALL.getJSONObject("data");
                            if (null == jsonObject) {
                                return;
                            }
                            // Get plus string concatenation turns payParams into a string, whether
                            // the server sent an object or a string.
                            String payParams = "" + jsonObject.get("payParams");
                            // The order id is stored before payment starts, so it is available to
                            // the next commit whatever the payment outcome.
                            ordId = jsonObject.getString("indentId");
                            // Any payWay other than "alipay" goes to WeChat Pay.
                            if ("alipay".equals(payWay)) {
                                /*调用支付宝*/
                                alipay.doPay(payParams, alipaycallback);
                            } else {
                                /*调用微信*/
                                wxPay.doPay(payParams, wxPayResultCallBack);
                            }
                        } else {
                            ToastUtils.showToast(jsonObjectALL.getString("msg"), 100);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed to the stack trace; the user sees no
                        // message.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception ex, int code) {
                // Request errors and the no-network case both show the same nonet string.
                ToastUtils.showToast(ConfirmOrderActivity.this.getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(ConfirmOrderActivity.this.getResources().getString(R.string.nonet), 100);
            }
        });
    }


    @OnClick({R.id.btn_title_left, R.id.ctv_pay_ailpay, R.id.ctv_pay_wx, R.id.layout_yesaddr, R.id.layout_noaddr, R.id.tv_commit})
    public void myClick(View view) {
        // Clicks are dropped whenever FastDoubleClick reports an invalid click, so rapid taps
        // cannot send a second save request.
        if (!FastDoubleClick.isValidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.ctv_pay_ailpay:
                payWay = "alipay";
                // The two checked views act as a radio pair: each branch checks one, unchecks the
                // other and updates payWay to match.
                ctvPayWx.setChecked(false);
                ctvPayAilpay.setChecked(true);
                break;
            case R.id.ctv_pay_wx:
                payWay = "wechat";
                ctvPayWx.setChecked(true);
                ctvPayAilpay.setChecked(false);
                break;
            case R.id.layout_yesaddr:
            case R.id.layout_noaddr:
                Bundle bundle = new Bundle();
                // Both address layouts open the address manager with request code 101; its reply
                // is handled in onActivityResult.
                bundle.putString("form", "xz");
                mystartActivityForResult(AddressManageActivity.class, bundle, 101);
                break;
            case R.id.tv_commit:
                // An order can be saved only once an address id is set, either from the default
                // address or from the address manager.
                if (!TextUtils.isEmpty(addressId)) {
                    HashMap<String, String> params = new HashMap<>();
                    HashMap<String, String> header = new HashMap<>();
                    params.put("productId", productId);
                    params.put("carIds", carIds);
                    params.put("number", number);
                    params.put("addressId", addressId);
                    params.put("payType", payWay);
                    params.put("id", ordId);
                    header.put("api-version", "1");
                    mode.sendPost(GoodsMode.DO_SAVE_ORD, "http://203.0.113.10:9001/vegetables/indentApi/auth/saveIndent", params, header);
                } else {
                    ToastUtils.showToast("请选择收货地址!", 100);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isRefresh) {
            // Result 101 tells the caller to refresh after a payment attempt that did not succeed.
            setResult(101);
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Finish is also covered, so leaving by either path after a failed or cancelled payment
        // still returns 101.
        if (isRefresh) {
            setResult(101);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 returns the chosen address as a serializable "data" extra; result 102 reloads
        // the whole pre-pay summary instead.
        if (101 == requestCode && 101 == resultCode) {
            AddresslistEntity.ListMapBean bean = (AddresslistEntity.ListMapBean) data.getSerializableExtra("data");
            if (null != bean) {
                addressId = bean.getId();
                tvName.setText(bean.getName());
                tvTel.setText(bean.getPhone());
                tvAddress.setText(bean.getProvinceCity() + bean.getAddress());
                layoutYesaddr.setVisibility(View.VISIBLE);
                layoutNoaddr.setVisibility(View.GONE);
            } else {
                // A result without an address bean switches back to the no-address layout.
                layoutYesaddr.setVisibility(View.GONE);
                layoutNoaddr.setVisibility(View.VISIBLE);
            }

        } else if (101 == requestCode && 102 == resultCode) {
            // The same query as in initData, so the address, items and total are all refreshed
            // from the server.
            HashMap<String, String> params = new HashMap<>();
            HashMap<String, String> header = new HashMap<>();
            params.put("productId", productId);
            params.put("carIds", carIds);
            params.put("number", number);
            header.put("api-version", "1");
            mode.sendGet(GoodsMode.GET_CONFIG_INFO, "http://203.0.113.10:9001/vegetables/goodsApi/auth/findPrePayInfo", params, header);
        }
    }


    /*------------------------------------------订单列表的适配器---------------------------------*/
    private class OrderListAdapter extends CommonAdapter<ConfimOrderEntity.InfoListBean> {

        public OrderListAdapter(Context context, List<ConfimOrderEntity.InfoListBean> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, ConfimOrderEntity.InfoListBean dataSource) {
            holder.setImageByUrl(R.id.icon, "http://203.0.113.10:9001/vegetables/" + dataSource.getShopImg());
            holder.setText(R.id.tv_store_name, dataSource.getShopName());
            /*------------listview嵌套ListView---------------*/
            MyListView lv = holder.getView(R.id.lv_shop_list);
            // The nested adapter is cached in the inner list's tag, so a recycled row reuses it
            // through refreshData instead of creating a new adapter on every bind.
            ShoplistAdapetr shopListAdapter = (ShoplistAdapetr) lv.getTag();
            List<ConfimOrderEntity.InfoListBean.ShopCarListBean> sList = dataSource.getShopCarList();
            if (null == shopListAdapter) {
                LogUtil.v("TAG---", "创建的--");
                shopListAdapter = new ShoplistAdapetr(ConfirmOrderActivity.this, sList, R.layout.item_order_shoplist);
                lv.setAdapter(shopListAdapter);
                lv.setTag(shopListAdapter);
            } else {
                LogUtil.v("TAG---", "复用的--");
                shopListAdapter.refreshData(sList);
            }
            // A new listener is set on every bind; it runs only the double-click check.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!FastDoubleClick.isValidClick()) {
                    }
                }
            });
            TextView tvNum = holder.getView(R.id.tv_price);
            String priceGroupN = "￥" + NumberUtils.formatNumber(dataSource.getTotalPrice());
            // Only the first character, the "￥" sign, gets text size 10; if formatNumber returned
            // "25.00" the row would show "￥25.00" with a smaller sign.
            SpannableStringBuilder spanStrPrice = StringUtils.changePartTextSize(ConfirmOrderActivity.this, priceGroupN, 10, 0, 1);
            tvNum.setText(spanStrPrice);
        }

    }

    /*------------------------------------------嵌套。适配商品列表的适配器---------------------------------*/
    private class ShoplistAdapetr extends CommonAdapter<ConfimOrderEntity.InfoListBean.ShopCarListBean> {

        public ShoplistAdapetr(Context context, List<ConfimOrderEntity.InfoListBean.ShopCarListBean> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, ConfimOrderEntity.InfoListBean.ShopCarListBean dataSource) {
            // Item images use the server base path plus the item's relative img path, the same way
            // shop logos are built.
            holder.setImageByUrl(R.id.iv_shopimg, "http://203.0.113.10:9001/vegetables/" + dataSource.getImg());
            holder.setText(R.id.tv_shopname, dataSource.getCommodityName());
            holder.setText(R.id.tv_sku, dataSource.getNorms());
            holder.setText(R.id.tv_price, "￥" + dataSource.getPrice());
            // The quantity shows with an "x" prefix, for example "x2".
            holder.setText(R.id.tv_number, "x" + dataSource.getNumber());
        }
    }
    /**
     * Success returns 101 and closes the screen; every other outcome sets isRefresh and shows a
     * toast, leaving the user on the page to retry.
     */
    private Alipay.AlipayResultCallBack alipaycallback = new Alipay.AlipayResultCallBack() {
        @Override
        public void onSuccess() {
            ToastUtils.showToast("支付成功！",
                    100);
            // The result is set before finish; finish only sets it again when isRefresh is true.
            ConfirmOrderActivity.this.setResult(101);

            ConfirmOrderActivity.this.finish();

        }

        @Override
        public void onDealing() {
            // The pending state is treated like a failure: it marks a refresh and shows the
            // failure toast.
            isRefresh = true;
            ToastUtils.showToast("支付失败！",
                    100);
        }

        @Override
        public void onError(int error_code) {
            isRefresh = true;
            ToastUtils.showToast("支付异常！code=" + error_code,
                    100);
        }

        @Override
        public void onCancel() {
            isRefresh = true;
            ToastUtils.showToast("支付取消！",
                    100);
        }
    };


    /**
     * Follows the Alipay pattern, but this callback type has no pending state.
     */
    private WXPay.WXPayResultCallBack wxPayResultCallBack = new WXPay.WXPayResultCallBack() {
        @Override
        public void onSuccess() {
            ToastUtils.showToast("支付成功！",
                    100);

            ConfirmOrderActivity.this.setResult(101);

            ConfirmOrderActivity.this.finish();
        }

        @Override
        public void onError(int error_code) {
            isRefresh = true;
            ToastUtils.showToast("支付异常！code="
                            + error_code,
                    100);

        }

        @Override
        public void onCancel() {
            isRefresh = true;
            ToastUtils.showToast("支付取消！",
                    100);
        }
    };

}
