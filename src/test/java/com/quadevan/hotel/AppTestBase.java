package com.quadevan.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import backend.SmsGateway;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.OkHttpManager;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quadevan.hotel.info.Action;
import com.quadevan.hotel.info.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Runs the app under Robolectric against the back end stand-in, which receives the app's fixed addresses through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String MEMBER = "13800000001";
    public static final String OWNER = "13800000002";
    protected static BackendServer server;
    private static final OkHttpClient DIRECT = new OkHttpClient.Builder().proxy(java.net.Proxy.NO_PROXY).build();

    @BeforeClass
    public static void startBackend() {
        if (server == null) {
            server = BackendServer.start(0);
        }
    }

    @Before
    public void freshState() throws Exception {
        server.reset();
        // each Robolectric sandbox has its own server: point the app's addresses at this one
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // butterknife's shared click switch is turned back on by a posted task that a finished test may never run
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // statics the app keeps across screens, so across tests: the "my" page listener, the alias calls, the HTTP
        // singleton, which keeps the first test's Context, and the double-click guard's last click
        Action.listenner = null;
        JPushInterface.aliasCalls.clear();
        java.lang.reflect.Field single = OkHttpManager.class.getDeclaredField("okHttpManager");
        single.setAccessible(true);
        single.set(null, null);
        java.lang.reflect.Field lastClick = FastDoubleClick.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        ActivityCollector.activities.clear();
        Constants.activities.clear();
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive from other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending replies arrive for a short while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in by SMS code at the stand-in and saves the login as LoginTwoActivity does. */
    public static String login(String phone) {
        String stamp = call("app/userApi/getCurSysTimestamp.app?phone=" + phone, null).getAsString();
        call("app/userApi/getMsgCode.app?account=" + phone + "&secret=" + MD5Utils.MD5(phone + stamp + "YOUR_SIGN_SALT")
                + "&msgType=loginRegister", null);
        JsonObject user = call("app/userApi/loginRegister.app",
                new FormBody.Builder().add("account", phone).add("msgCode", SmsGateway.lastCode(phone)).build())
                .getAsJsonObject().getAsJsonObject("user");
        SharedPreferencesUtils.setParam("account", phone);
        SharedPreferencesUtils.setParam("u_token", user.get("token").getAsString());
        SharedPreferencesUtils.setParam("id", user.get("userId").getAsString());
        SharedPreferencesUtils.setParam("isShip", user.get("isShip").getAsString());
        return user.get("token").getAsString();
    }

    /** Calls the stand-in directly with the saved token and returns the reply's data. */
    public static com.google.gson.JsonElement call(String path, RequestBody post) {
        Request.Builder b = new Request.Builder().url(directUrl(path))
                .header("token", String.valueOf(SharedPreferencesUtils.getParam("u_token", "")));
        if (post != null) {
            b.post(post);
        }
        try {
            String body = DIRECT.newCall(b.build()).execute().body().string();
            HttpResult<com.google.gson.JsonElement> r = GsonUtils.gsonJson(body,
                    new TypeToken<HttpResult<com.google.gson.JsonElement>>() { }.getType());
            if (!"1".equals(r.getState())) {
                throw new AssertionError(path + ": " + r.getMsg());
            }
            return r.getData();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A file the stand-in serves (an upload), fetched directly. */
    public static byte[] stored(String path) throws java.io.IOException {
        return DIRECT.newCall(new Request.Builder().url(directUrl(path)).build()).execute().body().bytes();
    }

    /** The stand-in's own address for a path: the tests reach it directly, the proxy setting is for the app. */
    private static String directUrl(String path) {
        return "http://127.0.0.1:" + server.port() + "/vegetables/" + path;
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types into a field as a user would (the screen reads it on its next action). */
    protected static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** A click, then the main looper runs (butterknife lets the next click through once it has). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
