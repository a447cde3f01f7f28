/*
 * Shows the shop owner's home screen. It fetches the shop's info on start and fills in the shop
 * name and avatar. Its buttons open the shop info, goods, orders and add-goods screens. The
 * fetched StoreEntity is cached and passed to the shop info screen, and returning from that screen
 * with result 101 fetches the info again.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.hotel.entity.StoreEntity;
import com.quadevan.hotel.model.ShopManageMode;
import com.quadevan.shop88.R;

import java.util.HashMap;

/**
 * 管家中心首页
 */
public class ManageHomeActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.riv_head)
    RoundedImageView rivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_add_shop)
    Button btnAddShop;

    private ShopManageMode mode;
    /**
     * Last shop info received; it stays null until the first successful reply, so opening shop
     * info before then passes null.
     */
    private StoreEntity storeEntity = null;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_manage_home;
    }

    @Override
    protected void initView() {
        mode = new ShopManageMode(this);

    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);

        HashMap<String, String> head = new HashMap<>();
        head.put("api-version", "1");
        // No body parameters are sent; the reply reaches the listener registered in addListener
        // under GET_SHOP_MYINFO.
        mode.sendPost(ShopManageMode.GET_SHOP_MYINFO, "http://203.0.113.10:9001/vegetables/app/shopApi/auth/findShopInfo", null, head);
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int requestCode) {
                if (ShopManageMode.GET_SHOP_MYINFO == requestCode) {
                    HttpResult result = (HttpResult) data;
                    if ("1".equals(result.getState())) {

                        // A successful reply without data keeps the previous storeEntity and
                        // leaves the views as they are.
                        if (result.getData() == null) return;

                        storeEntity = (StoreEntity) result.getData();

                        tvName.setText(((StoreEntity) result.getData()).getShopName());
                        // The avatar path from the server is relative and is joined onto the
                        // server base before loading.
                        ImageLoadUtils.showImageViewCircle(ManageHomeActivity.this, R.drawable.default_head, "http://203.0.113.10:9001/vegetables/" + ((StoreEntity) result.getData()).getHeadImg(), rivHead);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int requestCode) {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_shopinfo, R.id.btn_shop_manage, R.id.btn_ord_manage, R.id.btn_add_shop})
    public void myClick(View v) {
        // Taps rejected by FastDoubleClick.isValidClick are ignored on top of the debouncing that
        // the view binding already applies.
        if (!FastDoubleClick.isValidClick()) return;

        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_shopinfo:
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", storeEntity);
                // Request code 101 pairs with onActivityResult, which fetches the info again when
                // this screen returns result 101.
                mystartActivityForResult(ManageshopInfoActivity.class, bundle, 101);
                break;
            case R.id.btn_shop_manage:
                mystartActivity(GoodsManageActivity.class);
                break;
            case R.id.btn_ord_manage:
                mystartActivity(ManageordActivity.class);
                break;
            case R.id.btn_add_shop:
                // Started without a result, so adding goods from here does not reload anything on
                // this screen.
                mystartActivity(EditGoodsActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 101; any other return leaves the cached storeEntity and the shown
        // name and avatar unchanged.
        if (101 == requestCode && 101 == resultCode) {
            HashMap<String, String> head = new HashMap<>();
            head.put("api-version", "1");
            mode.sendPost(ShopManageMode.GET_SHOP_MYINFO, "http://203.0.113.10:9001/vegetables/app/shopApi/auth/findShopInfo", null, head);
        }
    }
}
