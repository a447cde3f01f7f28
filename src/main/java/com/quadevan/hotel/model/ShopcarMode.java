/*
 * Runs the shopping-cart requests (adding, changing, deleting and listing items, and checking
 * goods) and turns each JSON reply into an HttpResult for the listener held by the base class. A
 * caller sends one of the five ids 10 to 14 with sendGet or sendPost, and the base class later
 * calls onResponse, onFailure or onNotnet. Each callback ends the loading state before notifying
 * the listener, if one is set. The id travels back with every success or error, so one listener
 * can serve all five calls.
 */
package com.quadevan.hotel.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.hotel.entity.CarlistEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车模块
 */
public class ShopcarMode extends BaseModel {

    /**
     * 添加购物车
     */
    public static final int DO_ADD_SHOPCAR=10;
    /**
     * 修改购物车
     */
    public static final int DO_UPDATA_SHOPCAR=11;
    /**
     * 删除购物车
     */
    public static final int DO_DEL_SHOPCAR=12;
    /**
     * 查询购物车列表
     */
    public static final int GET_LIST_SHOPCAR=13;

    /**
     * 对商品验证
     */
    public static final int DO_CHEACK_GOODS=14;

    /**
     * 构造函数
     */
    public ShopcarMode(Context context) {
        super(context);
    }
    //发送get
    public void sendGet(int requestid, String url, HashMap<String, String> map,HashMap<String,String> params) {
        // Loading is started ahead of the request, and every callback below stops it.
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
        // Logging comes before parsing, so the raw text is kept even when parsing gives null and
        // nothing reaches the listener.
        LogUtil.v("TAG-RES=",result);
        stopLoading();
        // Ids 10 to 12 all parse with a String target. An id outside 10 to 14 ends loading with no
        // listener call.
        if(DO_ADD_SHOPCAR==requestid){
            //添加购物车
            Type type = new TypeToken<HttpResult<String>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(DO_UPDATA_SHOPCAR==requestid){
            //修改购物车
            Type type = new TypeToken<HttpResult<String>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(DO_DEL_SHOPCAR==requestid){
            //删除购物车
            Type type = new TypeToken<HttpResult<String>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(GET_LIST_SHOPCAR==requestid){
            //查询购物车列表
            Type type = new TypeToken<HttpResult<List<CarlistEntity>>>() {}.getType();
            // The list reply is a JSON array, and the TypeToken keeps List<CarlistEntity> past
            // erasure so each element is built as a CarlistEntity rather than a generic map.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(DO_CHEACK_GOODS==requestid){
            //对商品验证
            Type type = new TypeToken<HttpResult<Object>>() {}.getType();
            // The check result uses an Object target, so its data stays in Gson's generic maps,
            // lists or values.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }


    }
    //失败结果
    @Override
    protected void onFailure(int requestid, Exception e) {
        // Loading stops first, then the exception goes to the listener with the id.
        stopLoading();
        if(lisener!=null){
            lisener.onError(e, requestid);
        }

    }
    //没有网络
    @Override
    protected void onNotnet() {
        // No id is sent with onNet, unlike onError and onSuccess.
        stopLoading();
        if(lisener!=null){
            lisener.onNet();
        }
    }
}
