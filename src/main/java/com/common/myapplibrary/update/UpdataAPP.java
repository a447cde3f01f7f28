/*
 * Asks a server endpoint whether a newer build exists and offers to download it. updataApp sends a
 * GET to the URL and compares the returned versionCode with the installed one. When the server's
 * is higher, it resolves the APK link against the endpoint's first path segment and hands it to
 * showUpdata, whose dialog opens the link in a viewer app. Every other outcome ends in a toast or
 * a logged trace.
 */
package com.common.myapplibrary.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.common.myapplibrary.R;
import com.common.myapplibrary.httpclient.HttpCallBack;
import com.common.myapplibrary.httpclient.OkHttpManager;
import com.common.myapplibrary.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;

/**
 * 检查更新
 * 请求地址返回 {"resultState":"1","msg":"","data":{"versionCode":2,"versionName":"1.1","url":"uploadFile/xx.apk","content":"..."}}
 * versionCode大于已安装版本时提示更新，"立即更新"用浏览器打开下载地址
 * url为相对地址时，相对于请求地址的第一级路径（如http://host:port/vegetables/）
 */
public class UpdataAPP {

    public static void updataApp(final Activity activity, final String url) {
        OkHttpManager.getInstance(activity).executGet(url, null, new HttpCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result + "");
                    // Any resultState other than "1" shows the server's msg and stops before data
                    // is read.
                    if (!"1".equals(jsonObject.getString("resultState"))) {
                        ToastUtils.showToast(jsonObject.getString("msg"), 100);
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The installed build's code. Equal codes count as current because the test
                    // below is strictly greater.
                    int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    if (data.getInt("versionCode") > versionCode) {
                        HttpUrl checkUrl = HttpUrl.get(url);
                        HttpUrl root = checkUrl.resolve("/" + checkUrl.pathSegments().get(0) + "/");
                        showUpdata(activity, data.getString("versionName"), data.getString("content"),
                                root.resolve(data.getString("url")).toString());
                    } else {
                        ToastUtils.showToast("已是最新版本", 100);
                    }
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    // Malformed JSON, a missing key or an unknown package only logs the trace, and
                    // the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showToast("检查更新失败", 100);
            }

            @Override
            public void notNet() {
                ToastUtils.showToast(activity.getResources().getString(R.string.nonet), 100);
            }
        });
    }

    /**
     * 提示新版本
     */
    private static void showUpdata(final Activity activity, String versionName, String content, final String apkUrl) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 V" + versionName)
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW on the http link lets a browser carry out the download.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
