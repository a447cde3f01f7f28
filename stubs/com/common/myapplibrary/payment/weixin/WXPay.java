// Stand-in for the WeChat Pay wrapper (the WeChat SDK is not part of this build): it never pays.
package com.common.myapplibrary.payment.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 微信支付。本工程不含微信SDK，doPay总是在主线程回调onError(ERROR_PAY)，订单保持未支付
 */
public class WXPay {
    /** 支付失败（本工程不能调起微信） */
    public static final int ERROR_PAY = 3;

    private WXPay() {
    }

    public static WXPay getInstance(Context context, String wxAppId) {
        return new WXPay();
    }

    /**
     * @param payParamsJson 服务端给的支付参数（json）
     */
    public void doPay(String payParamsJson, final WXPayResultCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERROR_PAY);
            }
        });
    }

    /** 支付结果回调 */
    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
