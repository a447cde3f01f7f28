/*
 * Handles the login flow's requests (a timestamp, a verification code and the login itself) and
 * parses each JSON reply for the listener held by the base class. Callers use ids 10 to 12 with
 * sendGet or sendPost. The base class answers through onResponse, onFailure or onNotnet, each of
 * which stops the loading state before telling the listener, if one is set.
 */
package com.quadevan.hotel.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.hotel.entity.CodeEntity;
import com.quadevan.hotel.entity.UserEntity;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 用户模块
 */
public class UserMode extends BaseModel {
    /**
     * 获取时间戳
     */
    public static final int GET_TIME = 10;
    /**
     * 获取验证码
     */
    public static final int GET_VERIFCODE = 11;
    /**
     * 登录接口
     */
    public static final int POST_URL_LOGIN = 12;

    /**
     * 构造函数
     */
    public UserMode(Context context) {
        super(context);
    }
    //发送get
    public void sendGet(int requestid, String url, HashMap<String, String> map,HashMap<String,String> params) {
        // Loading starts before the request, and the callbacks below stop it.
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
        // The raw reply is logged before parsing, so it survives a null parse.
        LogUtil.v("TAG-RES=",result);
        stopLoading();
        // An id other than 10 to 12 ends loading but gives the listener nothing.
        if(GET_TIME==requestid){
            //时间戳
            Type type = new TypeToken<HttpResult<String>>() {}.getType();
            // The timestamp is parsed with a String target, so it reaches the listener as text
            // rather than as a number.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }

        }else if(GET_VERIFCODE==requestid){
            //验证码
            Type type = new TypeToken<HttpResult<CodeEntity>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(POST_URL_LOGIN==requestid){
            //登录数据
            Type type = new TypeToken<HttpResult<UserEntity>>() {}.getType();
            // Login data parses to UserEntity inside the wrapper, and a null parse skips
            // onSuccess.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }
    }
    //失败结果
    @Override
    protected void onFailure(int requestid, Exception e) {
        // The error and the id go to the listener after loading stops.
        stopLoading();
        if(lisener!=null){
            lisener.onError(e, requestid);
        }

    }
    //没有网络
    @Override
    protected void onNotnet() {
        stopLoading();
        if(lisener!=null){
            lisener.onNet();
        }
    }
}
