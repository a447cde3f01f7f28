/*
 * Shows a short toast from any thread, using the application context stored by
 * SharedPreferencesUtils.init.
 */
package com.common.myapplibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具，可在任意线程调用，在主线程显示
 */
public class ToastUtils {

    /** time不是Toast时长，一律短时显示 */
    public static void showToast(final String msg, int time) {
        // On the main thread it shows at once. On any other thread it posts to a main-looper
        // Handler, because a toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(SharedPreferencesUtils.context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SharedPreferencesUtils.context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
