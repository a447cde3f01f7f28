/*
 * Turns a back press into a two-step exit: a press shows a toast, and a second press within two
 * seconds calls the activity's ExitApp. Both timed overloads share the static firstClickTime, so
 * presses routed through either activity type count together.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.widget.Toast;

import com.common.myapplibrary.highversion.BaseActivity;
import com.common.myapplibrary.highversion.BaseFragmentActivity;

public class DoubleClickExitApp {
    private static long firstClickTime = 0;//记录第一次点击的时间
    private static final long VALID_TIME = 2000;//有效的时间间隔 2秒

    public static void ExitApp(Context context, BaseFragmentActivity activity) {
        long secondClickTime = System.currentTimeMillis();
        // A gap of 1500 ms exits and a gap of 2500 ms toasts again; since firstClickTime starts at
        // 0, the first press shows the toast.
        if(secondClickTime - firstClickTime > VALID_TIME) {
            Toast.makeText(context, "在点击一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            activity.ExitApp();
        }
        firstClickTime = secondClickTime;
    }


    public static void ExitApp(Context context, BaseActivity activity) {
        long secondClickTime = System.currentTimeMillis();
        if(secondClickTime - firstClickTime > VALID_TIME) {
            Toast.makeText(context, "在点击一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            activity.ExitApp();
        }
        firstClickTime = secondClickTime;
    }

    public static void ExitApp(BaseActivity activity) {
        activity.ExitApp();
    }
}
