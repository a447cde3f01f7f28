/*
 * Loads category data through BaseModel. sendGet or sendPost shows the loading indicator and
 * starts a tagged request. onResponse then hides the indicator and parses the reply by tag,
 * reading GET_ALL_TYPES as a list of ClassifiEntity and GET_CLASS_BANNER as a HeadImageEntity,
 * before calling the inherited lisener. Failures and a missing network also hide the indicator and
 * go to onError or onNet.
 */
package com.quadevan.hotel.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.hotel.entity.ClassifiEntity;
import com.quadevan.hotel.entity.HeadImageEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ClassifiMode extends BaseModel {

    // 获取所有分类
    public static final int GET_ALL_TYPES = 10;
    //获取分类页面轮播图
    public static final int GET_CLASS_BANNER = 11;

    public ClassifiMode(Context context) {
        super(context);
    }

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
        // A tag matched by neither branch is dropped silently once the indicator is hidden.
        if (GET_ALL_TYPES == tag) {
            // The list element type must be named in the TypeToken for Gson to build
            // ClassifiEntity objects instead of generic maps.
            Type type = new TypeToken<HttpResult<List<ClassifiEntity>>>() {
            }.getType();
            HttpResult<List<ClassifiEntity>> jsonBean = (HttpResult<List<ClassifiEntity>>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        } else if (GET_CLASS_BANNER == tag) {
            Type type = new TypeToken<HttpResult<HeadImageEntity>>() {
            }.getType();
            HttpResult<HeadImageEntity> jsonBean = (HttpResult<HeadImageEntity>) GsonUtils.getInstance().gsonJson(res, type);
            if (lisener != null && jsonBean != null) {
                lisener.onSuccess(jsonBean, tag);
            }
        }
    }

    @Override
    protected void onFailure(int tag, Exception errorNo) {
        // The failure keeps its tag, so the listener can match it to the request.
        stopLoading();
        if (lisener != null)
            lisener.onError(errorNo, tag);
    }

    @Override
    protected void onNotnet() {
        stopLoading();
        if (lisener != null)
            lisener.onNet();
    }
}
