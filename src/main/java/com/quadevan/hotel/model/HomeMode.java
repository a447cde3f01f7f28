/*
 * Routes the home screen's network calls and turns their JSON replies into typed results for a
 * listener. A caller picks one of the four request ids, then calls sendGet or sendPost, and the
 * base class later calls back onResponse, onFailure or onNotnet. Each callback first clears the
 * loading state and then reports to the listener held by the base class, if one is set. The
 * request id is passed back so one listener can tell calls apart.
 */
package com.quadevan.hotel.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.hotel.entity.HomeSalesEntity;
import com.quadevan.hotel.entity.HomeinfoEntity;
import com.quadevan.hotel.entity.PlatformMessageEntity;
import com.quadevan.hotel.entity.SysmessageEntity;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 首页模块
 */
public class HomeMode extends BaseModel {

    /**
     * 首页信息
     */
    public static final int GET_HOME_INFO=10;
    /**
     * 首页销售额
     */
    public static final int GET_HOME_SALES=11;

    /**
     * 系统消息，平台消息
     */
    public static final int GET_MESSAGE_LIST=12;
    /**
     * 公告信息
     */
    public static final int GET_GGAO_LIST=13;

    /**
     * 构造函数
     */
    public HomeMode(Context context) {
        super(context);
    }
    //发送get
    public void sendGet(int requestid, String url, HashMap<String, String> map,HashMap<String,String> params) {
        // Loading is started before the request is handed off, and each of the three callbacks
        // below stops it again.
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
        // The raw reply is logged before any parsing, so it shows up even when parsing yields
        // null.
        LogUtil.v("TAG-RES=",result);
        stopLoading();
        // Ids 10 to 13 pick the entity type for the data. An id outside them still stops loading
        // but reaches no listener call. The same numbers repeat in the other models, so they only
        // mean something to this class.
        if(GET_HOME_SALES==requestid){
            //首页销售额
            Type type = new TypeToken<HttpResult<HomeSalesEntity>>() {}.getType();
            // The anonymous TypeToken subclass keeps the full generic type, which erasure would
            // otherwise drop, so Gson can build the entity inside the wrapper. A null parse result
            // is passed to nobody, because onSuccess is skipped.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(GET_HOME_INFO == requestid){
            //首页信息
            Type type = new TypeToken<HttpResult<HomeinfoEntity>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(GET_MESSAGE_LIST == requestid){
            //系统消息
            Type type = new TypeToken<HttpResult<SysmessageEntity>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(GET_GGAO_LIST == requestid){
            //平台消息，公告信息
            Type type = new TypeToken<HttpResult<PlatformMessageEntity>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }
    }
    //失败结果
    @Override
    protected void onFailure(int requestid, Exception e) {
        // Loading is stopped before the error is passed on, just as on success.
        stopLoading();
        if(lisener!=null){
            lisener.onError(e, requestid);
        }

    }
    //没有网络
    @Override
    protected void onNotnet() {
        // With no network there is no request id to report, and the listener's onNet takes no
        // arguments.
        stopLoading();
        if(lisener!=null){
            lisener.onNet();
        }
    }
}
