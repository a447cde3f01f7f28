/*
 * Keeps the application context and initializes the shared preferences helper when the app starts.
 */
package com.quadevan.hotel;

import android.app.Application;
import android.content.Context;

import com.common.myapplibrary.utils.SharedPreferencesUtils;

public class MyApplication extends Application {
    private static Context context;
    /** 获取验证码倒计时的开始时间（毫秒） */
    public static long time;
    /** 获取验证码倒计时的总时长（毫秒） */
    public static long codeCountdownMillis = 60 * 1000;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // This has to run before any library helper reads SharedPreferencesUtils.context, such as
        // toasts or network checks.
        SharedPreferencesUtils.init(context);
    }

    public static Context getContext() {
        return context;
    }
}
