/*
 * Shared app-wide values: result codes, the server base address that InterfaceData builds on, the
 * preferences file name, and a static list of activities.
 */
package com.quadevan.hotel.info;

import android.app.Activity;

import com.quadevan.hotel.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static final String SHAEAR_URL ="http://share.example/" ;	//内容分享地址
    public static final int CODE_OK = 1;//成功
    public static final int CODE_ERROR = 2;//错误
    public static final int CODE_NONET = 3;//无网络
    public static final String SERVERIP = "http://203.0.113.40:9001/vegetables/";//服务器地址
    public static List<Activity> activities = new ArrayList<>();//所有活动
    public static final String APPINFO = "appinfo";//sp文件名
    public static final String WXID = "YOUR_WECHAT_APP_ID";
    /**
     * Built when the class is initialized, so MyApplication.getContext() must already be non-null
     * at that point or loading Constants fails.
     */
    public static final String LOAD_DRA = "android.resource://"+ MyApplication.getContext().getPackageName()+"/drawable/";
}
