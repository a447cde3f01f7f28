/*
 * Tracks open activities in one shared static list so finishAll can close them all at once.
 */
package com.common.myapplibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的Activity列表，由各基类在onCreate中加入、onDestroy中移除
 */
public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<>();

    /** 关闭所有Activity（退出登录/退出程序） */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied here in one step, since the loop above only asks each activity to finish and
        // removes nothing.
        activities.clear();
    }
}
