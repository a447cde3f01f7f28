/*
 * Wraps a second OkHttpClient that builds GET requests with a query string, or POST requests with
 * a form body, and enqueues them. Both kinds carry the stored token header. sendGet and sendPost
 * check the network first, then map the HTTP status onto an HttpCallBack. Status 200 hands over
 * the body string, 401 reports an error and broadcasts a fixed action, and other codes report an
 * error that includes the code. These callbacks run on OkHttp's dispatcher thread, not the main
 * thread. sendGetCallback and sendPostCallback skip the network check and hand the raw OkHttp
 * Callback to the call.
 */
package com.common.myapplibrary.httpclient;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToolNetwork;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 封装OkhttpClient get和Post请求
 */
public class OkHttpClientUtils {
    /**
     * Action of the broadcast sent on a 401 reply. OkHttpManager sends the same string.
     */
    private final String ACTION = "com.quadevan.exit.shop88";
    private Context context;
    /**
     * Static, and assigned by initClient each time the constructor runs. Through getInstance, the
     * constructor runs once.
     */
    private static OkHttpClient mOkHttpClient;
    private static OkHttpClientUtils instance;

    private OkHttpClientUtils(Context context) {
        initClient();
        this.context = context;
    }

    /**
     * Double-checked creation. The first caller's context is kept for sending broadcasts, and
     * contexts passed on later calls are ignored.
     */
    public static OkHttpClientUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (OkHttpClientUtils.class) {
                if (instance == null) {
                    instance = new OkHttpClientUtils(context);
                }
            }
        }
        return instance;
    }

    private void  initClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);//设置断网时自动重连
        mOkHttpClient = builder.build();
    }

    /**
     * GET请求
     */
    private Request initGetBuilder(String url, Map<String, String> map, Map<String, String> headMap) {

        // Pairs are joined in HashMap iteration order, e.g. {a=1, b=2} gives url?a=1&b=2; names and
        // values are URL-encoded, and the substring drops the trailing "&".
        if (map != null && !map.isEmpty()) {
            Set<String> set = map.keySet();
            String str = "";
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String name = it.next();
                str += Uri.encode(name) + "=" + Uri.encode(map.get(name)) + "&";
            }
            str = str.substring(0, str.lastIndexOf("&"));
            url = url + "?" + str;
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // A caller-given header map replaces the default api-version header rather than adding to
        // it, so a map without api-version sends none.
        if (headMap != null) {
            //设置头文件
            Set<String> keys = headMap.keySet();
            for (String key : keys) {
                builder.addHeader(key, headMap.get(key));
            }
        } else {
            builder.addHeader("api-version", "1");//默认
        }
        // The token header is added on every request, as an empty string when no u_token is
        // stored.
        String token = (String) SharedPreferencesUtils.getParam("u_token", "");
        builder.addHeader("token", token);
        return builder.build();
    }
    /**
     * POST请求
     */
    private Request initPostBuilder(String url, Map<String, String> map, Map<String, String> headMap) {
        FormBody.Builder formbuilder = new FormBody.Builder();
        // A null or empty map yields an empty form body, and the request is still sent as POST.
        if (map != null) {
            Set<String> set = map.keySet();
            for (String key : set) {
                formbuilder.add(key, map.get(key));
            }
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(formbuilder.build());

        if (headMap != null) {
            //设置头文件
            Set<String> keys = headMap.keySet();
            for (String key : keys) {
                builder.addHeader(key, headMap.get(key));
            }
        } else {
            builder.addHeader("api-version", "1");//默认
        }
        String token = (String) SharedPreferencesUtils.getParam("u_token", "");
        builder.addHeader("token", token);
        return builder.build();
    }


    /**
     * The header map passed below is always null, so every request from here carries api-version
     * 1.
     */
    public void sendGet(String url, Map<String, String> map, final HttpCallBack callBack) {
        if (!ToolNetwork.isNetWork()) {
            // With no network, nothing is enqueued and notNet runs synchronously on the caller's
            // thread.
            callBack.notNet();
            return;
        }
        Request request = initGetBuilder(url, map, null);
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (200 == response.code()) {
                    // string() reads the whole body on OkHttp's thread, and onSuccess is called on
                    // that same thread.
                    callBack.onSuccess(response.body().string());
                } else if (response.code() == 401) {//账号异地登录
                    // The error reaches the callback before the broadcast goes out.
                    callBack.onError(new IOException("账号异地登录!"));
                    Intent intent = new Intent();
                    intent.setAction(ACTION);
                    context.sendBroadcast(intent);
                } else {
                    callBack.onError(new IOException("请求错误code=" + response.code()));
                }
                // Closing releases the connection. code() stays readable after close, so the log
                // line below still works.
                response.close();
                LogUtil.e("ERROR-CODE===", response.code() + "====");
            }
        });
    }

    public void sendPost(String url, Map<String, String> map, final HttpCallBack callBack) {
        if (!ToolNetwork.isNetWork()) {
            callBack.notNet();
            return;
        }
        Request request = initPostBuilder(url, map, null);
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (200 == response.code()) {
                    callBack.onSuccess(response.body().string());
                } else if (401 == response.code()) {//账号异地登录
                    callBack.onError(new IOException("账号异地登录!"));
                    Intent intent = new Intent();
                    intent.setAction(ACTION);
                    context.sendBroadcast(intent);
                } else {
                    callBack.onError(new IOException("请求错误code=" + response.code()));
                }
                response.close();
                LogUtil.e("ERROR-CODE===", response.code() + "====");
            }
        });
    }

    /**
     * get请求自定义callback
     */
    public void sendGetCallback(String url, Map<String, String> map, final Callback callback) {
        // There is no network check or status handling here. The given Callback sees every
        // response, including non-200 ones, on OkHttp's thread and has to close it.
        Request request = initGetBuilder(url, map, null);
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 自定义回调callback
     */
    public void sendPostCallback(String url, Map<String, String> map, final Callback callback) {
        // Same as the GET variant but with a form body; the default api-version and token headers
        // are still added.
        Request request = initPostBuilder(url, map, null);
        mOkHttpClient.newCall(request).enqueue(callback);
    }
}
