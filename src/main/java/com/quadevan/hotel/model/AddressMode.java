/*
 * Sends address requests through BaseModel and turns the JSON replies into typed HttpResult
 * objects for a listener. A caller picks a tag and URL and calls sendGet or sendPost, which shows
 * the loading indicator and starts the request. BaseModel then calls onResponse, onFailure or
 * onNotnet, and each of these hides the indicator before notifying the inherited lisener. Tag
 * values 10 to 15 only need to differ within this class, because each model dispatches its own
 * replies.
 */
package com.quadevan.hotel.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.hotel.entity.AddresslistEntity;

import java.lang.reflect.Type;
import java.util.HashMap;

public class AddressMode extends BaseModel {

    // 操作用户地址信息
    public static final int DO_ADD_ADDRESS = 10;
    // 查询用户地址列表
    public static final int GET_SEARCH_ADDRESS = 11;
    // 查询用户地址详细信息
    public static final int GET_SEARCH_ADDRESSDETAILS = 12;
    // 查询用户默认地址
    public static final int GET_SEARCH_ADDRESSDEF = 13;
    // 设置默认地址
    public static final int DO_SET_ADDRESSDEF = 14;
    // 删除地址
    public static final int DO_DEL_ADDRESS = 15;



    public AddressMode(Context context) {
        super(context);
    }

    /**
     * The startLoading(true) here is undone by the stopLoading call at the top of each callback,
     * and the tag is carried through to that callback.
     */
    public void sendGet(int tag, String url, HashMap<String, String> maphead, HashMap<String, String> paramap) {
        startLoading(true);
        excutGet(tag, url, maphead, paramap);
    }

    public void sendPost(int tag, String url, HashMap<String, String> maphead, HashMap<String, String> paramap) {
        startLoading(true);
        excutPost(tag, url, maphead, paramap);
    }

    @Override
    protected void onResponse(int tag, String res) {
        LogUtil.v("TAG-RES=", res);
        stopLoading();
        // Tags GET_SEARCH_ADDRESSDETAILS and GET_SEARCH_ADDRESSDEF have no branch, so their
        // replies only hide the loading indicator and never reach the listener.
        if (DO_ADD_ADDRESS == tag) {
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
            // build HttpResult<String>.
            Type type = new TypeToken<HttpResult<String>>() {
            }.getType();
            HttpResult<String> jsonBean = (HttpResult<String>) GsonUtils.getInstance().gsonJson(res, type);
            // If gsonJson yields null, the reply is dropped without calling either onSuccess or
            // onError.
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (GET_SEARCH_ADDRESS == tag) {
            Type type = new TypeToken<HttpResult<AddresslistEntity>>() {
            }.getType();
            HttpResult<AddresslistEntity> jsonBean = (HttpResult<AddresslistEntity>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (DO_SET_ADDRESSDEF == tag) {
            Type type = new TypeToken<HttpResult<String>>() {
            }.getType();
            HttpResult<String> jsonBean = (HttpResult<String>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (DO_DEL_ADDRESS == tag) {
            Type type = new TypeToken<HttpResult<String>>() {
            }.getType();
            HttpResult<String> jsonBean = (HttpResult<String>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        }
    }

    @Override
    protected void onFailure(int tag, Exception errorNo) {
        // Request errors go to onError with the same tag, so the listener can tell which call
        // failed.
        stopLoading();
        if (lisener != null)
            lisener.onError(errorNo, tag);
    }

    @Override
    protected void onNotnet() {
        // onNet carries no tag, so the listener cannot tell which request found no network.
        stopLoading();
        if (lisener != null)
            lisener.onNet();
    }
}
