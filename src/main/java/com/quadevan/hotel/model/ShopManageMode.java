/*
 * Handles the shop-owner requests: adding, listing, editing and changing the state of goods, the
 * category list, and the shop's own profile. A caller uses one of the eight ids 10 to 17 with
 * sendGet or sendPost, and the base class reports back through onResponse, onFailure or onNotnet.
 * onResponse picks a Gson target type by id, parses the reply into an HttpResult and hands it to
 * the listener together with the id. Every callback stops the loading state before the listener,
 * if set, is told.
 */
package com.quadevan.hotel.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.hotel.entity.ClassifiEntity;
import com.quadevan.hotel.entity.GoodsInfoEntity;
import com.quadevan.hotel.entity.GoodsManageEntity;
import com.quadevan.hotel.entity.StoreEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 店铺管理模块
 */
public class ShopManageMode extends BaseModel {
    /**
     * 添加商品
     */
    public static final int DO_ADD_GOODS=10;
    /**
     * 获取所有分类信息
     */
    public static final int GET_ALL_TYPES=11;
    /**
     * 获取商品数据
     */
    public static final int GET_MY_GOODSLIST=12;
    /**
     * 修改商品状态
     */
    public static final int DO_UPDATA_GOODSTATE=13;
    /**
     * 商品信息
     */
    public static final int GET_GOODS_DETAILS=14;
    /**
     * 编辑上架商品
     */
    public static final int DO_UPDATA_GOODS=15;
    /**
     * 获取店铺信息
     */
    public static final int GET_SHOP_MYINFO=16;
    /**
     * 修改基本信息
     */
    public static final int DO_EDIT_SHOPINFO=17;
    /**
     * 构造函数
     */
    public ShopManageMode(Context context) {
        super(context);
    }
    //发送get
    public void sendGet(int requestid, String url, HashMap<String, String> map,HashMap<String,String> params) {
        // Loading is shown before the request goes out, and each of the three callbacks below
        // clears it.
        this.startLoading(true);
        excutGet(requestid,url, map,params);
    }
    //发送post
    public void sendPost(int requestid, String url, HashMap<String, String> map,HashMap<String,String> params) {
        this.startLoading(true);
        excutPost(requestid,url, map,params);
    }
    /**
     * 结果回调
     */
    @Override
    protected void onResponse(int requestid, String result) {
        // The raw reply is logged first, so it can be read even when parsing returns null and no
        // listener call follows.
        LogUtil.v("TAG-RES=",result);
        stopLoading();
        // These ids reuse the numbers of the other models, so they only carry meaning for this
        // class. An unmatched id ends loading and does nothing more.
        if(DO_ADD_GOODS==requestid){
            //添加商品
            Type type = new TypeToken<HttpResult<Object>>() {}.getType();
            // Write calls parse into Object, which leaves the data in Gson's generic maps, lists,
            // numbers or strings; only the wrapper is typed.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(GET_ALL_TYPES==requestid){
            //获取所有分类信息
            Type type = new TypeToken<HttpResult< List<ClassifiEntity>>>() {}.getType();
            // This is the one branch whose data is a JSON array. The TypeToken keeps
            // List<ClassifiEntity>, which erasure would drop, so each element is built as a
            // ClassifiEntity rather than a map.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(GET_MY_GOODSLIST==requestid){
            //商品数据
            Type type = new TypeToken<HttpResult<GoodsManageEntity>>() {}.getType();
            // The goods list arrives as one GoodsManageEntity object, not as a bare array like the
            // categories.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(DO_UPDATA_GOODSTATE==requestid){
            //改变商品状态
            Type type = new TypeToken<HttpResult<Object>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(GET_GOODS_DETAILS==requestid){
            //商品信息
            Type type = new TypeToken<HttpResult<GoodsInfoEntity>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(DO_UPDATA_GOODS==requestid){
            //编辑上架商品
            Type type = new TypeToken<HttpResult<Object>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(GET_SHOP_MYINFO==requestid){
            //店铺基本信息
            Type type = new TypeToken<HttpResult<StoreEntity>>() {}.getType();
            // Shop profile reads parse to StoreEntity, while the edit at id 17 parses to Object.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(DO_EDIT_SHOPINFO==requestid){
            //编辑信息
            Type type = new TypeToken<HttpResult<Object>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }
    }
    //失败结果
    @Override
    protected void onFailure(int requestid, Exception e) {
        // The exception is passed on with the id after loading is stopped.
        stopLoading();
        if(lisener!=null){
            lisener.onError(e, requestid);
        }

    }
    //没有网络
    @Override
    protected void onNotnet() {
        // onNet receives no id, so the listener cannot tell which request hit the missing network.
        stopLoading();
        if(lisener!=null){
            lisener.onNet();
        }
    }
}
