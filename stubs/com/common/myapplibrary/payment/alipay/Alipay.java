// Stand-in for the Alipay payment wrapper (the Alipay SDK is not part of this build): it never pays.
package com.common.myapplibrary.payment.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 支付宝支付。本工程不含支付宝SDK，doPay总是在主线程回调onError(ERROR_PAY)，订单保持未支付
 */
public class Alipay {
    /** 支付失败（本工程不能调起支付宝） */
    public static final int ERROR_PAY = 2;

    private Alipay() {
    }

    public static Alipay getInstance(Context context) {
        return new Alipay();
    }

    /**
     * @param payParams 服务端给的支付参数
     */
    public void doPay(String payParams, final AlipayResultCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERROR_PAY);
            }
        });
    }

    /** 支付结果回调 */
    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
