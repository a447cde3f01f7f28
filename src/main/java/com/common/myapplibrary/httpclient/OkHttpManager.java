/*
 * Singleton that builds and enqueues OkHttp GET and POST requests and delivers each outcome on the
 * main thread. executGet and executPost check the network first; with none open, notNet is posted
 * and nothing is sent. Otherwise the request carries either the caller's headers or a default
 * api-version header, plus the stored token. The enqueue callback classifies the response: 200
 * passes the body string to succeed, 401 fails with a fixed message and sends a broadcast, and any
 * other code fails with that code. succeed, faild and noNet all post to a main-looper Handler, so
 * HttpCallBack methods invoked by this class run on the UI thread.
 */
package com.common.myapplibrary.httpclient;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToolNetwork;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpManager {
    private static OkHttpManager okHttpManager;
    private Context context;
    private OkHttpClient mOkHttpClient;
    /**
     * Seconds used as max-stale on GET requests. The default 432000 s is 5 days (432000 / 86400).
     * setCacheTime only affects requests built after it is called.
     */
    private int cacheTime=432000;
    /**
     * Bound to the main looper, so Runnables from succeed, faild and noNet run on the UI thread in
     * the order they were posted.
     */
    private Handler mHandler  ;
    private OkHttpManager(Context context) {
        initOkhttp( context);
        this.context = context;
        mHandler=new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked creation. The first context passed is used for the files directory and for
     * broadcasts, and later contexts are ignored.
     */
    public static OkHttpManager getInstance(Context context) {
        if (okHttpManager == null) {
            synchronized (OkHttpManager.class) {
                if (okHttpManager == null) {
                    okHttpManager = new OkHttpManager(context);
                }
            }
        }
        return okHttpManager;
    }

    /** 初始化okhttp */
    private void initOkhttp(Context context) {
        // 1.设置软件存放目录
        File cacheDirectory = new File(context.getFilesDir().getAbsolutePath());
        // 2.设置大小
        long cacheSize = 1024 * 1024 * 20; // 20MB大小
        // 3.创建Cache（未设置到client上）
        Cache cache = new Cache(cacheDirectory, cacheSize);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);//连接超时15秒
        builder.readTimeout(30, TimeUnit.SECONDS);//读超时30秒
        builder.writeTimeout(30, TimeUnit.SECONDS);//写超时30秒
        builder.retryOnConnectionFailure(true);//设置断网时自动重连
        mOkHttpClient = builder.build();//构造okhttp
    }

    /** 设置缓存时间 */
    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }


    /**创建get请求任务 */
    private Request dogetArguBuilder(String url, HashMap<String, String> map,
                                  HashMap<String, String> headMap) {
        // Pairs are joined in HashMap iteration order, e.g. {a=1, b=2} gives url?a=1&b=2; names and
        // values are URL-encoded, and the substring drops the trailing "&".
        if (map != null && !map.isEmpty()) {// 拼接成一个字符串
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

        Request.Builder builder = new Request.Builder();//创建request
        // Each GET gets a Cache-Control max-stale directive of cacheTime seconds; POST requests
        // get no cache directive.
        CacheControl cacheControl = new CacheControl.Builder().maxStale(cacheTime, TimeUnit.SECONDS) .build();
        builder.cacheControl(cacheControl);
        builder.url(url);
        // Caller headers replace the default api-version header instead of adding to it.
        if (headMap != null) {
            //设置头文件
            Set<String> keys = headMap.keySet();
            for (String key : keys) {
                builder.addHeader(key, headMap.get(key));
            }
        } else {
            builder.addHeader("api-version", "1");//默认
        }
        // The stored u_token is sent on every request, as an empty string when none is saved.
        String token = (String) SharedPreferencesUtils.getParam("u_token", "");
        builder.addHeader("token", token);
        return builder.build();
    }
    /** 创建post请求任务*/
    private Request dopostArguBuilder(String url, HashMap<String, String> map,
    							HashMap<String,String> headMap) {
		FormBody.Builder formbuilder = new FormBody.Builder();
		// With a null map the POST still goes out with an empty form body.
		if (map != null) {// 这边把参数装配好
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
    /**执行get请求后台数据  */
    private Call doGetRequst(String url, HashMap<String, String> map,HashMap<String, String> headerMap, final HttpCallBack back) {
        // The request is built and enqueued at once. The returned Call is the only handle that can
        // cancel it.
        Call call = mOkHttpClient.newCall(dogetArguBuilder(url, map, headerMap));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                faild(e, back);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (200 == response.code()){
                    // The body is read on OkHttp's thread; only the resulting string is posted to
                    // the main thread. A read that fails partway is reported as an error.
                    try {
                        succeed(response.body().string(), back);
                    } catch (IOException e) {
                        faild(e, back);
                    }
                }else if (response.code()==401){//账号异地登录
                    // BaseModel's listener compares this exact text to skip onFailure, so changing
                    // it on either side breaks that match.
                    faild(new IOException("账号异地登录!"), back);
                    Intent intent= new Intent();
                    // Same action string as OkHttpClientUtils uses. The broadcast goes out after
                    // the error has been posted, so its receivers and the HttpCallBack are
                    // notified independently of each other.
                    intent.setAction("com.quadevan.exit.shop88");
                    context.sendBroadcast(intent);
                }else{
                    faild(new IOException("请求错误code="+response.code()),back);
                }
                // Closed after the body string has been read. code() still works after close for
                // the log line.
                response.close();
                LogUtil.e("ERROR-CODE===",response.code()+"====");
            }
        });
        return call;
    }

    /**
     * 执行post请求后台数据
     */
    private Call dopostRequst(String url, HashMap<String, String> map, HashMap<String,String> headerMap, final HttpCallBack back) {
        // Mirrors the GET flow, including the read failure that is turned into faild and the 401
        // broadcast; only the request builder differs.
        Call call = mOkHttpClient.newCall(dopostArguBuilder(url, map, headerMap));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                faild(e, back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (200 == response.code()){
                    try {
                        succeed(response.body().string(), back);
                    } catch (IOException e) {
                        faild(e, back);
                    }
                }else if (401==response.code()){//账号异地登录
                    faild(new IOException("账号异地登录!"), back);
                    Intent intent= new Intent();
                    intent.setAction("com.quadevan.exit.shop88");
                    context.sendBroadcast(intent);
                }else{
                    faild(new IOException("请求错误code="+response.code()),back);
                }
                response.close();
                LogUtil.e("ERROR-CODE===",response.code()+"====");
            }
        });
        return call;
    }
    /** 结果分发到主线程 */
    private void succeed(final String result, final HttpCallBack back) {
        // Only the already-read string crosses threads. The response is closed by the time this
        // Runnable runs, so back must not expect the Response object.
        mHandler.post(new Runnable() {
            public void run() {
                back.onSuccess(result);
            }
        });
    }
    /** 错误结果分发到主线程 */
    private void faild(final IOException e, final HttpCallBack back) {
        mHandler.post(new Runnable() {
            public void run() {
                // Errors from the enqueue failure path and from status handling both arrive here,
                // always on the main thread.
                back.onError(e);
            }
        });
    }

    /** 没有网络返回 */
    private void noNet( final HttpCallBack back) {
        mHandler.post(new Runnable() {
            public void run() {
                // Posted rather than called directly, so notNet reaches the listener on the main
                // thread even when executGet was called from another thread.
                back.notNet();
            }
        });
    }

    /** 开启解析数据 */
    public void executGet(String url, HashMap<String, String> map, HashMap<String,String> headerMap,final HttpCallBack back) {

        // The check comes before any request is built, so with no network the token is not read
        // and nothing is enqueued.
        if (ToolNetwork.isOpenNetwork()) {
            doGetRequst(url, map, headerMap,back);
        } else {
            noNet(back);
        }
    }
    public void executGet(String url, HashMap<String, String> map,final HttpCallBack back){
        // A null header map selects the default api-version header.
        executGet(url,map, null,back);
    }

    /** 开启解析数据 */
    public void executPost(String url, HashMap<String, String> map, HashMap<String,String> headerMap,final HttpCallBack back) {

        if (ToolNetwork.isOpenNetwork()) {
            dopostRequst(url, map, headerMap, back);
        } else {
            noNet(back);
        }
    }

    public void executPost(String url, HashMap<String, String> map,final HttpCallBack back){
        // A null header map selects the default api-version header for the form POST.
        executPost(url,map, null,back);
    }

}
