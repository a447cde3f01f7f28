package com.common.myapplibrary.httpclient;

/**
 * 网络请求结果回调
 */
public interface HttpCallBack {
    /** 请求成功，返回json字符串 */
    void onSuccess(Object result);

    /** 请求失败 */
    void onError(Exception e);

    /** 网络未开启 */
    void notNet();
}
