/*
 * Uploads local files in one multipart form POST with OkHttp. MultiUploadfile adds the optional
 * text fields, then each file under the same field name with its file name, adds the stored token
 * header and enqueues the call. The OkHttp callback runs off the main thread, so success and fail
 * post the result through a main-looper Handler. It goes to the listener set with
 * setOnResultLisener, which has to be set before the call completes. Only HTTP 200 counts as
 * success; other codes and network errors both end in UoloadFail.
 */
package com.common.myapplibrary.httpclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 多文件上传（multipart/form-data）
 * 每个文件以同一个字段名提交，结果通过OnResultLisener在主线程返回
 */
public class UploadMultiFile {
    /**
     * Every file part is sent as generic binary data, whatever the file type.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
    private OkHttpClient mOkHttpClient;
    private Handler mHandler;
    private OnResultLisener onResultLisener;

    public UploadMultiFile(Context context) {
        // Built once per instance; the 60-second read and write timeouts leave room for large
        // bodies.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//连接超时15秒
                .readTimeout(60, TimeUnit.SECONDS)//读超时60秒
                .writeTimeout(60, TimeUnit.SECONDS)//写超时60秒
                .build();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 设置上传结果回调
     */
    public void setOnResultLisener(OnResultLisener onResultLisener) {
        this.onResultLisener = onResultLisener;
    }

    /**
     * 上传文件
     *
     * @param url       上传地址
     * @param params    其它表单参数，可为null
     * @param fileKey   文件字段名，如"file"
     * @param filePaths 本地文件路径
     */
    public void MultiUploadfile(String url, Map<String, String> params, String fileKey, List<String> filePaths) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (String key : params.keySet()) {
                bodyBuilder.addFormDataPart(key, params.get(key));
            }
        }
        // Each path becomes a part named fileKey. Example: paths a.jpg and b.jpg with fileKey
        // "file" give two "file" parts, named a.jpg and b.jpg.
        for (String path : filePaths) {
            File file = new File(path);
            bodyBuilder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MEDIA_TYPE, file));
        }
        // The token saved under "u_token", or an empty string when none is saved, is sent as a
        // header along with api-version 1.
        String token = (String) SharedPreferencesUtils.getParam("u_token", "");
        Request request = new Request.Builder()
                .url(url)
                .addHeader("api-version", "1")
                .addHeader("token", token)
                .post(bodyBuilder.build())
                .build();
        // enqueue runs the request on OkHttp's threads and returns at once.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.e("UPLOAD-CODE===", response.code() + "====");
                if (200 == response.code()) {
                    // string() reads the whole body into memory and closes it, so the body can be
                    // read only this once.
                    success(response.body().string());
                } else {
                    // Non-200 codes are wrapped in an IOException carrying the code, so both
                    // failure paths share one callback.
                    fail(new IOException("请求错误code=" + response.code()));
                }
            }
        });
    }

    /** 成功结果分发到主线程 */
    private void success(final String result) {
        // The Handler is on the main looper, so the listener can update views directly.
        mHandler.post(new Runnable() {
            public void run() {
                onResultLisener.UploadSuccess(result);
            }
        });
    }

    /** 错误结果分发到主线程 */
    private void fail(final IOException e) {
        mHandler.post(new Runnable() {
            public void run() {
                onResultLisener.UoloadFail(e);
            }
        });
    }

    /**
     * 上传结果回调
     */
    public interface OnResultLisener {
        /**
         * @param result 服务器返回的内容
         */
        void UploadSuccess(String result);

        void UoloadFail(IOException e);
    }
}
