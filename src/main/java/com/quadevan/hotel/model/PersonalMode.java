/*
 * Sends the personal-centre requests (user info, system code tables, feedback, common questions,
 * shop follows and favourites, logout, shop application) and parses each JSON reply into a typed
 * HttpResult for the listener kept by the base class. A caller picks one of the twelve ids, 10 to
 * 21, then calls sendGet or sendPost, and the base class answers through onResponse, onFailure or
 * onNotnet. Every answer first ends the loading state and only then reaches the listener, and only
 * if one is set. The id is handed back unchanged so a single listener can route its results.
 */
package com.quadevan.hotel.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.hotel.entity.ApplyinfoEntity;
import com.quadevan.hotel.entity.CollectGoodsEntity;
import com.quadevan.hotel.entity.CollectStoreEntity;
import com.quadevan.hotel.entity.QuestionEntity;
import com.quadevan.hotel.entity.SyscodeEntity;
import com.quadevan.hotel.entity.UserinfoEntity;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 个人模块
 */
public class PersonalMode extends BaseModel {
    /**
     * 更新用户信息
     */
    public static final int DO_UPDATA_INFO=10;
    /**
     * 系统码表
     */
    public static final int GET_SYS_CODE=11;
    /**
     * 获取用户信息
     */
    public static final int GET_UPDATA_INFO=12;
    /**
     * 意或建议
     */
    public static final int DO_ADD_FEEDBACK=13;
    /**
     * 常见问题
     */
    public static final int GET_QUESTION=14;
    /**
     * 收藏/取消关注店铺
     */
    public static final int DO_COLL_SHOP=15;
    /**
     * 查询收藏的商品列表
     */
    public static final int GET_COLLGOODS_LIST=16;
    /**
     * 查询收藏或关注的店铺列表
     */
    public static final int GET_COLLSTOR_LIST=17;

    /**
     * 退出登录
     */
    public static final int DO_LOGIN_OUT=18;
    /**
     * 申请成为店铺
     */
    public static final int DO_APPLY_SHOP=19;

    /**
     * 查询店铺申请信息
     */
    public static final int GET_APPLY_SHOP=20;

    /**
     * 查询系统字典表
     */
    public static final int GET_SYS_CODE2=21;

    /**
     * 构造函数
     */
    public PersonalMode(Context context) {
        // The Context goes straight to the base class, and this class adds no state of its own.
        super(context);
    }

    //发送get
    public void sendGet(int requestid, String url, HashMap<String, String> map,HashMap<String,String> params) {
        // map and params are passed through unchanged, and what each one carries is decided by
        // excutGet in the base class.
        this.startLoading(true);
        excutGet(requestid,url, map,params);
    }
    //发送post
    public void sendPost(int requestid, String url, HashMap<String, String> map,HashMap<String,String> params) {
        // This differs from sendGet only in calling excutPost. The loading flag and the id
        // handling are the same.
        this.startLoading(true);
        excutPost(requestid,url, map,params);
    }
    /**
     * 结果回调
     */
    @Override
    protected void onResponse(int requestid, String result) {
        // Logging comes before parsing, so the raw reply is visible even when parsing gives null
        // and the listener is never told.
        LogUtil.v("TAG-RES=",result);
        stopLoading();
        // An id not matched by any branch still logs and stops loading, but no listener call is
        // made, so the caller sees no result at all.
        if(GET_UPDATA_INFO==requestid){
            //获取用户信息
            Type type = new TypeToken<HttpResult<UserinfoEntity>>() {}.getType();
            // The anonymous TypeToken subclass keeps the generic argument that erasure would drop,
            // so Gson fills the wrapper's data with a UserinfoEntity rather than a generic map.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }

        }else if(GET_SYS_CODE==requestid||GET_SYS_CODE2==requestid){
            //系统码表
            Type type = new TypeToken<HttpResult<SyscodeEntity>>() {}.getType();
            // Ids 11 and 21 share this branch and both parse to SyscodeEntity. The listener still
            // gets the original id, so it can tell the two lookups apart.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(DO_UPDATA_INFO==requestid){
            //更新用户头像数据
            Type type = new TypeToken<HttpResult<UserinfoEntity>>() {}.getType();
            // Updating info parses to the same UserinfoEntity as fetching it, so one handler can
            // read both replies.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(DO_ADD_FEEDBACK==requestid){
            //意或建议
            Type type = new TypeToken<HttpResult<String>>() {}.getType();
            // A String target suits replies whose data is plain text or absent. The same shape is
            // used for logout and the shop application below.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(GET_QUESTION==requestid){
            //常见问题
            Type type = new TypeToken<HttpResult<QuestionEntity>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(DO_COLL_SHOP==requestid){
            //收藏店铺
            Type type = new TypeToken<HttpResult<Object>>() {}.getType();
            // With an Object target, Gson gives its generic maps, lists, numbers or strings for
            // the data, so no entity class is bound to this reply.
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(GET_COLLGOODS_LIST==requestid){
            //获取收藏的商品
            Type type = new TypeToken<HttpResult<CollectGoodsEntity>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(GET_COLLSTOR_LIST==requestid){
            //获取收藏或关注的店铺
            Type type = new TypeToken<HttpResult<CollectStoreEntity>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(DO_LOGIN_OUT==requestid){
            //退出登录
            Type type = new TypeToken<HttpResult<String>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(DO_APPLY_SHOP==requestid){
            //申请店铺
            Type type = new TypeToken<HttpResult<String>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }else if(GET_APPLY_SHOP==requestid){
            //获取申请信息
            Type type = new TypeToken<HttpResult<ApplyinfoEntity>>() {}.getType();
            HttpResult hp = (HttpResult) GsonUtils.getInstance().gsonJson(result, type);
            if (lisener != null && hp != null) {

                lisener.onSuccess(hp, requestid);
            }
        }
    }

    //失败结果
    @Override
    protected void onFailure(int requestid, Exception e) {
        // Failures stop loading first, then pass the exception and the id on.
        stopLoading();
        if(lisener!=null){
            lisener.onError(e, requestid);
        }

    }
    //没有网络
    @Override
    protected void onNotnet() {
        // No id is passed here, so onNet cannot tell which request lacked a network.
        stopLoading();
        if(lisener!=null){
            lisener.onNet();
        }
    }
}
