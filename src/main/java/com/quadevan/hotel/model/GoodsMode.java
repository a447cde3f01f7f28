/*
 * Carries goods, store, cart and order requests for a listener through BaseModel. sendGet and
 * sendPost show the loading indicator and start a tagged request, and BaseModel answers through
 * onResponse, onFailure or onNotnet, each of which hides the indicator first. onResponse chooses a
 * Gson type by tag and passes the parsed HttpResult with the tag to the inherited lisener, except
 * for DO_SAVE_ORD, which passes the raw text. Tag values 10 to 24 are local to this class:
 * GET_ALL_TYPES is 11 here but 10 in ClassifiMode.
 */
package com.quadevan.hotel.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.hotel.entity.ClassifiEntity;
import com.quadevan.hotel.entity.CommitOrderEntity;
import com.quadevan.hotel.entity.ConfimOrderEntity;
import com.quadevan.hotel.entity.GoodsEntity;
import com.quadevan.hotel.entity.GoodsdetailsEntity;
import com.quadevan.hotel.entity.IndentInfoEntity;
import com.quadevan.hotel.entity.OrderlistEntity;
import com.quadevan.hotel.entity.StoreInfoEntity;
import com.quadevan.hotel.entity.StorelistEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class GoodsMode extends BaseModel {

    // 获取商品列表
    public static final int GET_GOODS_LIST = 10;
    // 获取商品分类
    public static final int GET_ALL_TYPES = 11;
    // 获取店铺列表
    public static final int GET_STORE_LIST = 12;
    // 获取店铺详情页信息
    public static final int GET_STORE_INFO = 13;
    // 操作店铺收藏
    public static final int DO_COLL_SHOP = 14;
    // 获取商品详细信息
    public static final int GET_GOODS_INFO = 15;
    // 加入购物车
    public static final int DO_ADD_SHOPCAR = 16;
    // 获取订单预支付信息
    public static final int GET_CONFIG_INFO = 17;
    // 保存订单
    public static final int DO_SAVE_ORD = 18;
    // 获取订单列表
    public static final int GET_INDENT_LIST = 19;
    // 查询订单详情
    public static final int GET_INDENT_INFO = 20;

    //取消
    public static final int DO_INDENT_CANCEL = 21;
    //确认
    public static final int DO_INDENT_SURE = 22;
    //删除
    public static final int DO_INDENT_DEL = 23;
    //发货
    public static final int DO_SEND_GOODS = 24;

    public GoodsMode(Context context) {
        super(context);
    }

    /**
     * The same tag must reach onResponse for the reply to be parsed, so a tag outside 10 to 24 is
     * fetched but its reply is never delivered.
     */
    public void sendGet(int tag, String url, HashMap<String, String> maphead, HashMap<String, String> paramap) {
        startLoading(true);
        excutGet(tag, url, maphead, paramap);
    }

    /**
     * Works like sendGet but goes through excutPost; BaseModel decides how the parameter map is
     * encoded.
     */
    public void sendPost(int tag, String url, HashMap<String, String> maphead, HashMap<String, String> paramap) {
        startLoading(true);
        excutPost(tag, url, maphead, paramap);
    }

    @Override
    protected void onResponse(int tag, String res) {
        // The whole reply is logged verbosely before parsing.
        LogUtil.v("TAG-RES=", res);
        // The indicator is hidden before parsing, so it disappears even when the reply cannot be
        // parsed or has no branch.
        stopLoading();
        // The tag chain maps each tag to a payload type, for example GET_GOODS_LIST 10 to
        // GoodsEntity and GET_STORE_INFO 13 to StoreInfoEntity.
        if (GET_GOODS_LIST == tag) {
            Type type = new TypeToken<HttpResult<GoodsEntity>>() {
            }.getType();
            HttpResult<GoodsEntity> jsonBean = (HttpResult<GoodsEntity>) GsonUtils.getInstance().gsonJson(res, type);
            // Both checks must pass: with no listener set or a reply that parses to null, nothing
            // is delivered and no error is raised.
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (GET_ALL_TYPES == tag) {
            // Parsed the same way as in ClassifiMode, so listeners of either model receive
            // List<ClassifiEntity> for the categories URL.
            Type type = new TypeToken<HttpResult<List<ClassifiEntity>>>() {
            }.getType();
            HttpResult<List<ClassifiEntity>> jsonBean = (HttpResult<List<ClassifiEntity>>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (GET_STORE_LIST == tag) {
            Type type = new TypeToken<HttpResult<StorelistEntity>>() {
            }.getType();
            HttpResult<StorelistEntity> jsonBean = (HttpResult<StorelistEntity>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (GET_STORE_INFO == tag) {
            Type type = new TypeToken<HttpResult<StoreInfoEntity>>() {
            }.getType();
            HttpResult<StoreInfoEntity> jsonBean = (HttpResult<StoreInfoEntity>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (DO_COLL_SHOP == tag) {
            // Collection changes, cart additions and the order-status changes below use
            // HttpResult<Object>, so their payload arrives as whatever Gson builds for untyped
            // JSON.
            Type type = new TypeToken<HttpResult<Object>>() {
            }.getType();
            HttpResult<Object> jsonBean = (HttpResult<Object>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (GET_GOODS_INFO == tag) {
            // Goods detail for GET_GOODS_INFO 15 uses GoodsdetailsEntity, while the goods list at
            // tag 10 uses the separate GoodsEntity.
            Type type = new TypeToken<HttpResult<GoodsdetailsEntity>>() {
            }.getType();
            HttpResult<GoodsdetailsEntity> jsonBean = (HttpResult<GoodsdetailsEntity>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (DO_ADD_SHOPCAR == tag) {
            Type type = new TypeToken<HttpResult<Object>>() {
            }.getType();
            HttpResult<Object> jsonBean = (HttpResult<Object>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (GET_CONFIG_INFO == tag) {
            // GET_CONFIG_INFO 17 reads the pre-payment reply as ConfimOrderEntity.
            Type type = new TypeToken<HttpResult<ConfimOrderEntity>>() {
            }.getType();
            HttpResult<ConfimOrderEntity> jsonBean = (HttpResult<ConfimOrderEntity>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (DO_SAVE_ORD == tag) {
            // The parsed bean serves only as a null check: onSuccess receives the raw string res,
            // so the listener must parse CommitOrderEntity itself or use res as text.
            Type type = new TypeToken<HttpResult<CommitOrderEntity>>() {
            }.getType();
            HttpResult<CommitOrderEntity> jsonBean = (HttpResult<CommitOrderEntity>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(res, tag);
            }
        } else if (GET_INDENT_LIST == tag) {
            // Order lists arrive as OrderlistEntity, and a single order from GET_INDENT_INFO
            // arrives as IndentInfoEntity.
            Type type = new TypeToken<HttpResult<OrderlistEntity>>() {
            }.getType();
            HttpResult<OrderlistEntity> jsonBean = (HttpResult<OrderlistEntity>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (GET_INDENT_INFO == tag) {
            Type type = new TypeToken<HttpResult<IndentInfoEntity>>() {
            }.getType();
            HttpResult<IndentInfoEntity> jsonBean = (HttpResult<IndentInfoEntity>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (DO_INDENT_CANCEL == tag) {
            // Cancel, confirm, delete and ship all get the same untyped parse, so their listener
            // tells them apart only by tag.
            Type type = new TypeToken<HttpResult<Object>>() {
            }.getType();
            HttpResult<Object> jsonBean = (HttpResult<Object>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (DO_INDENT_SURE == tag) {
            Type type = new TypeToken<HttpResult<Object>>() {
            }.getType();
            HttpResult<Object> jsonBean = (HttpResult<Object>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (DO_INDENT_DEL == tag) {
            Type type = new TypeToken<HttpResult<Object>>() {
            }.getType();
            HttpResult<Object> jsonBean = (HttpResult<Object>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (DO_SEND_GOODS == tag) {
            Type type = new TypeToken<HttpResult<Object>>() {
            }.getType();
            HttpResult<Object> jsonBean = (HttpResult<Object>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        }
    }

    @Override
    protected void onFailure(int tag, Exception errorNo) {
        // Errors keep the tag, so for example a DO_SAVE_ORD failure reaches onError with tag 18.
        stopLoading();
        if (lisener != null)
            lisener.onError(errorNo, tag);
    }

    @Override
    protected void onNotnet() {
        // onNet takes no tag, so a listener with several requests in flight cannot tell which one
        // had no network.
        stopLoading();
        if (lisener != null)
            lisener.onNet();
    }
}
