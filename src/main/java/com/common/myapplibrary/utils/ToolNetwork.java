/*
 * Reads the active network's state through the context stored by SharedPreferencesUtils.init.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class ToolNetwork {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) SharedPreferencesUtils.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, and both checks below turn that into false.
        return manager.getActiveNetworkInfo();
    }

    /** 网络是否已连接 */
    public static boolean isNetWork() {
        NetworkInfo info = getActiveNetworkInfo();
        // isConnected means traffic can flow now, while isAvailable in isOpenNetwork only says a
        // connection is possible.
        return info != null && info.isConnected();
    }

    /** 网络是否已开启 */
    public static boolean isOpenNetwork() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
