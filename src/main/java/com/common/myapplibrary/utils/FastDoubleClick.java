/*
 * Throttles clicks across the whole app through one static timestamp shared by every caller.
 */
package com.common.myapplibrary.utils;

/**
 * 防止快速重复点击
 * 返回true表示本次点击有效，距上次有效点击不足500ms返回false
 */
public class FastDoubleClick {
    private static long lastClickTime = 0;//上次有效点击的时间
    private static final long SPACE_TIME = 500;//有效的时间间隔

    public static boolean isValidClick() {
        long time = System.currentTimeMillis();
        // Rejected clicks do not move lastClickTime, so clicks at 1000, 1300 and 1500 ms give
        // true, false and true.
        if (time - lastClickTime < SPACE_TIME) {
            return false;
        }
        lastClickTime = time;
        return true;
    }
}
