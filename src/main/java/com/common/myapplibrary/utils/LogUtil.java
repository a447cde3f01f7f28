/*
 * Forwards verbose and error messages to android.util.Log with the caller's tag.
 */
package com.common.myapplibrary.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
