/*
 * Reports the default display's width and height in pixels.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    /**
     * 获取屏幕宽高（px）
     *
     * @return [0]宽，[1]高
     */
    public static int[] getScreenDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills in the object passed to it rather than returning a new one, so metrics
        // must be created first.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
