/*
 * Fetches the service protocol text with a GET request and shows it as HTML in a WebView. initView
 * creates mode, and initData then sends the request. addListener sets up the WebView client and
 * the result callback. When the state is "1" and an entity is present, its codeValue is wrapped by
 * getHtmlData and loaded by initWebView. Other states show the server message as a toast, and
 * failures show the no-network string.
 */
package com.quadevan.hotel.activity.personal;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.hotel.entity.SyscodeEntity;
import com.quadevan.hotel.model.PersonalMode;
import com.quadevan.shop88.R;

import java.util.HashMap;

public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.web)
    WebView webView;
    private PersonalMode mode;

    @Override
    protected void initView() {
        mode = new PersonalMode(this);
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
        HashMap<String, String> params = new HashMap<>();
        // The codeKey and type parameters both select the service protocol entry from the sys-code
        // endpoint.
        params.put("codeKey", "serviceProtocol");
        params.put("type", "serviceProtocol");
        HashMap<String, String> head = new HashMap<>();
        head.put("api-version", "1");
        mode.sendGet(PersonalMode.GET_SYS_CODE, "http://203.0.113.1:9001/vegetables/commonApi/getSysCode", params, head);

    }

    @Override
    protected void addListener() {
        // The client keeps loading inside this WebView and stops the page on any certificate
        // error.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时拒绝加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Adds nothing beyond the default behaviour.
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself instead of handing it to
                // another app.
                return false;
            }
        });
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int requestCode) {
                if (PersonalMode.GET_SYS_CODE == requestCode) {
                    // The cast assumes mode delivers an HttpResult<SyscodeEntity> for the
                    // GET_SYS_CODE request code.
                    HttpResult<SyscodeEntity> result = (HttpResult<SyscodeEntity>) o;
                    if ("1".equals(result.getState())) {
                        SyscodeEntity entity = result.getData();
                        // A null entity with state "1" leaves the WebView blank and shows no
                        // message.
                        if (entity != null) {
                            initWebView(entity.getCodeValue());
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception error, int requestCode) {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick(R.id.btn_title_left)
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Applies the display settings each time a response arrives, before loading the page, so they
     * are in effect for that load.
     */
    private void initWebView(String data) {
        //自适应屏幕
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript stays off; the protocol is rendered only as static HTML.
        webView.getSettings().setJavaScriptEnabled(false);
        WebSettings settings = webView.getSettings();
        //设置文本的编码
        settings.setDefaultTextEncodingName("UTF-8");
        //支持viewport标签
        settings.setUseWideViewPort(true);
        //将图片调整到适合webView大小
        settings.setLoadWithOverviewMode(true);
        //支持内容重新布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置不支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        String newData = getHtmlData(data);
        // The content goes in as a string with an empty base URL and an empty history URL. The
        // encoding passed here matches the default text encoding set above.
        webView.loadDataWithBaseURL("", newData, "text/html", "UTF-8", "");
    }

    //自适应屏幕大小
    private String getHtmlData(String bodyHTML) {
        // The viewport meta tag sets the page width to the device width and turns off user
        // scaling. The style rule shrinks wide images to fit the view while keeping their aspect
        // ratio.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        // bodyHTML is inserted as it is, so it renders as markup. For example "<p>Hi</p>" becomes
        // the head, then the styled body tag, then "<p>Hi</p></body></html>".
        return head + "<body style=\"margin: 0; padding: 15\">"
                + bodyHTML + "</body></html>";
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_protocol;
    }
}
