/*
 * Shows a text or web page in a WebView, chosen by the extras passed to the activity. initView
 * creates the model and picks one source: a system-code request keyed by codeKey, a direct url, or
 * inline content. Each source ends in initWebView, which treats its argument as an HTML body when
 * type is "imgtxt" and as an address otherwise. addListener dereferences mode, so it needs
 * initView to have run first. Its model listener turns a successful system-code reply into page
 * content.
 */
package com.quadevan.hotel.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.hotel.entity.SyscodeEntity;
import com.quadevan.hotel.model.PersonalMode;
import com.quadevan.shop88.R;

import java.util.HashMap;

/**
 * The activity's own BackDataLisener methods accept a string payload and load it directly. The
 * listener set on mode in addListener handles the SyscodeEntity reply.
 */
public class WebInfoActivity extends BaseActivity implements BaseModel.BackDataLisener<HttpResult<String>> {
    @BindView(R.id.app_bar)
    BaseTitleBar appBar;
    @BindView(R.id.web_view)
    WebView webView;
    private PersonalMode mode;

    /**
     * Besides choosing HTML or URL loading, this value also decides whether the title follows the
     * loaded page.
     */
    private String type = "imgtxt";
    private String codeKey = "";  //用于webview显示内容
    private String url = "";  //网址

    /**
     * Sent as the "type" query parameter alongside codeKey.
     */
    private String codeType = "";    //编码，用于webview请求

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        mode = new PersonalMode(this);
        setImmerseLayout(appBar.layout_title, false);
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is requested or loaded, and the title bar keeps its layout
        // default.
        if (bundle != null) {
            codeType = bundle.getString("codeType", "");
            type = bundle.getString("typeurl", "imgtxt");
            codeKey = bundle.getString("codeKey", "");
            url = bundle.getString("url", "");
            appBar.setTitle(bundle.getString("title", "用户协议"));
            // The sources are tried in a fixed priority: codeKey first, then url, then the inline
            // content extra.
            if (!TextUtils.isEmpty(codeKey)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("codeKey", codeKey);
                map.put("type", codeType);
                HashMap<String, String> apiMap = new HashMap<>();
                apiMap.put("api-version", "1");
                mode.sendGet(PersonalMode.GET_SYS_CODE, "http://203.0.113.40:9001/vegetables/commonApi/getSysCode", map, apiMap);
            } else {
                if (!TextUtils.isEmpty(url)) {
                    // With the default type "imgtxt" this string is wrapped as HTML text; it is
                    // fetched as a page only when typeurl names another type.
                    initWebView(url);
                } else {
                    // A missing content extra falls back to a fixed placeholder body.
                    final String contents = bundle.getString("content", "图文详情");
                    Handler handler = new Handler();
                    // The Handler is created on the UI thread, so the load runs on that thread
                    // after 800 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initWebView(contents);
                        }
                    }, 800);
                }
            }

        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void addListener() {
        appBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Do not load pages whose certificate failed validation
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView, which builds the
                // history that onBackPressed walks.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only in URL mode does the page title replace the bar title, with a fixed
                // fallback when the page has none.
                if (!"imgtxt".equals(type)) {
                    if (!TextUtils.isEmpty(webView.getTitle())) {
                        appBar.setTitle(webView.getTitle());
                    } else {
                        appBar.setTitle("详情");
                    }
                }
            }
        });
        // Only GET_SYS_CODE replies are handled here; any other id is ignored.
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object object, int id) {
                if (id == PersonalMode.GET_SYS_CODE) {
                    HttpResult<SyscodeEntity> result = (HttpResult<SyscodeEntity>) object;
                    // The state "1" means success; any other state shows the server's message
                    // instead of loading.
                    if ("1".equals(result.getState())) {
                        SyscodeEntity syscodeEntity = result.getData();
                        // Success with no data loads nothing and shows no message.
                        if (syscodeEntity != null) {
                            initWebView(syscodeEntity.getCodeValue());
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception error, int id) {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    /**
     * The settings are reapplied on every call, so calling it again just reloads with the same
     * configuration.
     */
    private void initWebView(String content) {
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The wide viewport, overview mode and single-column layout together fit the content to
        // the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        if ("imgtxt".equals(type)) {
            // An empty base URL and history URL are passed, so relative links in the body have no
            // base to resolve against.
            webView.loadDataWithBaseURL("", getHtmlData(content), "text/html", "UTF-8", "");
        } else {
            webView.loadUrl(content);
        }
    }

    /**
     * Wraps a body fragment in a full page whose viewport and image rule scale images down to the
     * screen width. For example, "<p>hi</p>" becomes head + "<p>hi</p>" + "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body style=\"margin: 0; padding: 15\">";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and leaves the activity only when no earlier
        // page exists.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSuccess(HttpResult<String> result, int id) {
        // Like the model listener, this treats a state of "1" as success and otherwise toasts the
        // server message.
        if ("1".equals(result.getState())) {
            initWebView(result.getData());
        } else {
            ToastUtils.showToast(result.getMsg(), 100);
        }
    }

    @Override
    public void onError(Exception error, int i) {
        ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
    }

    @Override
    public void onNet() {
        ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
    }

    @Override
    public int findViewByLayout() {
        return R.layout.activity_deal;
    }

}
