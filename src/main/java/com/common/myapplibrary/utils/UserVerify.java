/*
 * Logs a user in by posting the account and password hash as form parameters through OkHttpManager
 * and reporting the outcome to a LoginLisener. setLoginLisener must be called before the response
 * arrives; with no listener set, results are dropped. The response text is parsed into
 * UserVerifyBean, and only a resultState of 1 counts as success. Both success and rejection hand
 * the raw response string to the listener, while a request error hands the exception to LoginFail.
 */
package com.common.myapplibrary.utils;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.httpclient.HttpCallBack;
import com.common.myapplibrary.httpclient.OkHttpManager;

import java.util.HashMap;

/**
 * 设置网络请求OkHttpManager
 * 设置登陆结果回调LoginLisener
 * 调用Login(url,account,password)登陆
 */
public class UserVerify {
    private OkHttpManager okHttpManager;
    private LoginLisener loginLisener;

    /**
     * 设置网络请求OkHttpManager
     *
     * @param context 上下文
     */
    public UserVerify(Context context) {
        okHttpManager = OkHttpManager.getInstance(context);
    }

    /**
     * 设置登陆结果回调
     *
     * @param loginLisener 结果回调
     */
    public void setLoginLisener(LoginLisener loginLisener) {
        this.loginLisener = loginLisener;
    }

    /**
     * 登录接口回调
     */
    public interface LoginLisener {
        void LoginSuccess(Object object);

        void LoginFail(Object object);
    }

    /**
     * 登录返回结果
     */
    public static class UserVerifyBean<T> {
        /**
         * resultState is held as a string and read as an integer by Login.
         */
        private String resultState;
        private String msg;
        private T data;

        public String getResultState() {
            return resultState;
        }

        public void setResultState(String resultState) {
            this.resultState = resultState;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * t根据泛型定义bean类
         *
         * @return t
         */
        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }

    /**
     * 登录
     *
     * @param url         url
     * @param account     账号
     * @param passwordMD5 密码
     */
    public void Login(String url, String account, String passwordMD5) {
        HashMap<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", passwordMD5);
        okHttpManager.executPost(url, params, null, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                UserVerifyBean bean = GsonUtils.gsonToObject(object.toString(), UserVerifyBean.class);
                // A resultState that is null or not a whole number makes Integer.parseInt throw
                // NumberFormatException here, before either listener method is called.
                int resultState = Integer.parseInt(bean.getResultState());
                if (resultState == 1) {
                    if (loginLisener != null)
                        loginLisener.LoginSuccess(object.toString());
                } else {
                    // Any other number, such as 0 or -1, is reported as a failure with the raw
                    // response.
                    if (loginLisener != null) loginLisener.LoginFail(object.toString());
                }
            }

            @Override
            public void onError(Exception error) {
                if (loginLisener != null) loginLisener.LoginFail(error);
            }

            // With no network the listener is not notified at all.
            @Override
            public void notNet() {

            }
        });
    }
}
