/*
 * Wraps a WebView. Construction sets its text encoding, viewport and zoom settings and its client,
 * and setData loads an HTML fragment inside a fixed page shell.
 */
package com.quadevan.hotel.util;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView显示HTML文本
 */
public class WebViewUtil {
    private WebView webView;

    private WebViewUtil(WebView webView, WebViewClient client) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        // A wide viewport with overview mode lets the page's width=device-width meta set the
        // layout width, so content fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        // null时使用WebView默认的处理方式
        webView.setWebViewClient(client);
    }

    /**
     * 为给定的WebView创建工具，每次调用得到新实例
     */
    public static WebViewUtil getInstance(WebView webView, WebViewClient client) {
        return new WebViewUtil(webView, client);
    }

    /**
     * 显示HTML片段，图片宽度不超过屏幕
     */
    public void setData(String html) {
        String head = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head><body>";
        // With a null base URL, relative paths in the fragment have no host to resolve against.
        webView.loadDataWithBaseURL(null, head + html + "</body></html>", "text/html", "UTF-8", null);
    }
}
