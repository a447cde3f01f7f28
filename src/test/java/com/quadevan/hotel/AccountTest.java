/*
 * Drives the app's account screens under Robolectric against the BackendServer that AppTestBase
 * starts, covering SMS login, forced offline, the "my" page, profile editing, push broadcasts,
 * double-tap exit and a few library views. Each test builds Activities through the build helper
 * and acts through click, tap, text and pick. It then polls the main looper with waitUntil until
 * the asynchronous HTTP replies have landed. Only after that does it assert on views, saved
 * preferences, JPushInterface.aliasCalls or server data read back with call.
 * AppTestBase.freshState resets the server and the app's statics before every test, so each one
 * starts from the same state.
 */
package com.quadevan.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.SmsGateway;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.selectimage.ImageItem;
import com.common.myapplibrary.selectimage.ImagePublishAdapter;
import com.common.myapplibrary.utils.DoubleClickExitApp;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.UserVerify;
import com.common.myapplibrary.view.MyRecyclerView;
import com.common.myapplibrary.view.RectFImageView;
import com.google.gson.JsonObject;
import com.quadevan.hotel.activity.MainActivity;
import com.quadevan.hotel.activity.home.MessageMainActivity;
import com.quadevan.hotel.activity.home.PlatformMessageActivity;
import com.quadevan.hotel.activity.login.LoginOneActivity;
import com.quadevan.hotel.activity.login.LoginTwoActivity;
import com.quadevan.hotel.activity.login.OfflineActivity;
import com.quadevan.hotel.activity.personal.ApplyshopActivity;
import com.quadevan.hotel.activity.personal.EditUserNameActivity;
import com.quadevan.hotel.activity.personal.PersonalInfoActivity;
import com.quadevan.hotel.activity.personal.manage.ManageHomeActivity;
import com.quadevan.hotel.activity.personal.order.OrderListActivity;
import com.quadevan.hotel.info.Action;
import com.quadevan.shop88.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

/** Account jobs: login, logged in elsewhere, "my" page, profile, push, and the library's account parts. */
public class AccountTest extends AppTestBase {

    /**
     * Starts as a guest from the launcher: the "my" tab opens LoginTwoActivity, and asking for a
     * code starts a countdown on the code button. Logging in with the code SmsGateway recorded
     * must finish the login screen without starting another one, leaving MainActivity open. It
     * also checks that exactly one alias call was made, carrying 1001 and the saved user id, and
     * that the button text resets once the countdown has run out.
     */
    @Test
    public void loginBySmsCodeReturnsToTheCaller() {
        MainActivity main = startMain().get();
        click(main, R.id.menu_my);
        LoginTwoActivity login = build(LoginTwoActivity.class, shadowOf(main).getNextStartedActivity());
        text(login, R.id.et_inputTel, MEMBER);
        click(login, R.id.btn_code);
        TextView btnCode = login.findViewById(R.id.btn_code);
        // The button text ends in 秒 while counting down, so matching the suffix confirms the code
        // request was handled without depending on how many seconds remain.
        waitUntil(() -> btnCode.getText().toString().endsWith("秒"));
        assertNotNull(SmsGateway.lastCode(MEMBER));
        ((CheckBox) login.findViewById(R.id.tv_xieyi)).setChecked(true);
        text(login, R.id.et_inputCode, SmsGateway.lastCode(MEMBER));
        click(login, R.id.btn_login);
        // Login completes only after the server replies, so the test waits for the screen to
        // finish rather than asserting at once.
        waitUntil(login::isFinishing);
        assertEquals(MEMBER, SharedPreferencesUtils.getParam("account", ""));
        assertEquals(MEMBER, userInfo().get("account").getAsString());
        // The alias list's string form must show a single set call, so any extra or repeated alias
        // call fails this check.
        assertEquals("[set:1001:" + SharedPreferencesUtils.getParam("id", "") + "]", JPushInterface.aliasCalls.toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(main.isFinishing());
        // Moves the paused main looper's clock forward 61 s so every posted countdown tick runs
        // and the button returns to its idle text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", btnCode.getText().toString());
    }

    /**
     * Walks each refusal in the order the screens validate: empty phone, a 10-digit number, an
     * 11-digit number starting 12, unticked agreement, empty code, then a wrong code. The wrong
     * code is refused only by the server, so nothing is saved and no screen is started.
     */
    @Test
    public void loginMistakesAreRefused() {
        LoginOneActivity one = build(LoginOneActivity.class, null);
        click(one, R.id.btn_next);
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of a full mobile number, so LoginOneActivity calls it invalid.
        text(one, R.id.et_inputTel, "1380000000");
        click(one, R.id.btn_next);
        assertEquals("请输入合法的手机号！", ShadowToast.getTextOfLatestToast());
        LoginTwoActivity login = build(LoginTwoActivity.class, null);
        click(login, R.id.btn_code);
        assertEquals("请填写手机号码！", ShadowToast.getTextOfLatestToast());
        // Eleven digits, but LoginTwoActivity rejects this prefix.
        text(login, R.id.et_inputTel, "12800000001");
        click(login, R.id.btn_code);
        assertEquals("请填写合法的手机号码！", ShadowToast.getTextOfLatestToast());
        click(login, R.id.btn_login);
        // The phone is still invalid here, yet the agreement toast comes first, which shows login
        // checks the agreement before the phone.
        assertEquals("请先查看并同意协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.tv_xieyi)).setChecked(true);
        click(login, R.id.btn_login);
        // Once the agreement is ticked, the invalid phone from before is reported.
        assertEquals("请填写合法的手机号码！", ShadowToast.getTextOfLatestToast());
        text(login, R.id.et_inputTel, MEMBER);
        click(login, R.id.btn_login);
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        text(login, R.id.et_inputCode, "000000");
        click(login, R.id.btn_login);
        // This toast arrives with the server's reply, so it is polled for and not read at once.
        waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", SharedPreferencesUtils.getParam("u_token", ""));
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    /**
     * LoginOneActivity hands the entered phone to LoginTwoActivity as the "tel" extra, and the
     * code button is shown there.
     */
    @Test
    public void loginOneTakesThePhoneThenOpensLoginTwo() {
        LoginOneActivity one = build(LoginOneActivity.class, null);
        text(one, R.id.et_inputTel, MEMBER);
        click(one, R.id.btn_next);
        Intent next = shadowOf(one).getNextStartedActivity();
        assertEquals(MEMBER, next.getStringExtra("tel"));
        LoginTwoActivity two = build(LoginTwoActivity.class, next);
        assertEquals(View.VISIBLE, two.findViewById(R.id.btn_code).getVisibility());
    }

    /**
     * Logs MEMBER in twice so the server issues a second token, then saves the first token again.
     * The "my" tab's authorised request then gets a reply that makes the app start
     * OfflineActivity. Confirming the dialog must clear token and account, delete the alias, open
     * LoginTwoActivity and finish the dialog.
     */
    @Test
    public void loginElsewhereForcesTheFirstOneOffline() {
        String first = login(MEMBER);
        login(MEMBER);
        SharedPreferencesUtils.setParam("u_token", first);
        MainActivity main = startMain().get();
        click(main, R.id.menu_my);
        // getNextStartedActivity removes the Intent it returns, so the first non-null one must be
        // kept; the one-element array lets the lambda store it, because a lambda cannot assign a
        // local.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        OfflineActivity offline = build(OfflineActivity.class, started[0]);
        assertEquals("账号异地登录!您已被迫下线，请重新登录。", text(offline, R.id.tv_dialog_context));
        click(offline, R.id.btn_ok);
        assertEquals("", SharedPreferencesUtils.getParam("u_token", ""));
        assertEquals("", SharedPreferencesUtils.getParam("account", ""));
        assertEquals("[delete:1001]", JPushInterface.aliasCalls.toString());
        assertEquals(LoginTwoActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }

    /**
     * A member sees "apply for shop" but not "manage shop", and the four order shortcuts open
     * OrderListActivity with page 0 to 3. After OWNER logs in and the page is told to refresh, the
     * name and both buttons switch.
     */
    @Test
    public void myPageShowsTheUserAndOpensItsShortcuts() throws Exception {
        login(MEMBER);
        MainActivity main = startMain().get();
        View my = openMy(main, "小菜");
        ImageView head = my.findViewById(R.id.riv_head);
        waitUntil(() -> head.getDrawable().getIntrinsicWidth() == head.getWidth()); // the avatar, circle-cropped to 64 px (default: 120)
        assertEquals(View.VISIBLE, my.findViewById(R.id.btn_applyshop).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.btn_manageshop).getVisibility());
        int[] shortcuts = {R.id.personal_order_all, R.id.personal_pending_delivery, R.id.personal_take_over, R.id.personal_completed};
        Intent orders = null;
        // The array order matches the page extra, so index 0 (all orders) expects page 0 and index
        // 3 expects page 3.
        for (int page = 0; page < shortcuts.length; page++) {
            orders = tap(my, shortcuts[page]);
            assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
            assertEquals(page, orders.getIntExtra("page", -1));
        }
        // Building OrderListActivity from the last shortcut's Intent (page 3) must select the
        // fourth tab of its ViewPager.
        assertEquals(3, ((ViewPager) build(OrderListActivity.class, orders).findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(ApplyshopActivity.class.getName(), tap(my, R.id.btn_applyshop).getComponent().getClassName());

        // This only replaces the saved login; the open page keeps showing the member until it is
        // told to refresh below.
        login(OWNER);
        // freshState clears this listener, so here it holds the one the app registered while
        // showing the page; passing "login" makes the page load the user again.
        Action.listenner.refresh("login");
        TextView name = my.findViewById(R.id.tv_name);
        waitUntil(() -> "鲜农老板".equals(name.getText().toString()));
        assertEquals(View.GONE, my.findViewById(R.id.btn_applyshop).getVisibility());
        assertEquals(View.VISIBLE, my.findViewById(R.id.btn_manageshop).getVisibility());
        assertEquals(ManageHomeActivity.class.getName(), tap(my, R.id.btn_manageshop).getComponent().getClassName());
    }

    /**
     * Writes a 640x480 JPEG into the public pictures folder so the image picker has a file to
     * choose. It then edits avatar, name, sex and birthday in PersonalInfoActivity and saves.
     * Afterwards it checks the server's user record, the uploaded file's width, and that
     * MainActivity shows the new name once resumed.
     */
    @Test
    public void profileChangesAreSavedAndShownOnMyPage() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.jpg"))) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        login(MEMBER);
        ActivityController<MainActivity> mc = startMain();
        View my = openMy(mc.get(), "小菜");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger, as on a phone
        PersonalInfoActivity info = build(PersonalInfoActivity.class, tap(my, R.id.riv_head));
        // Pausing MainActivity here lets the resume at the end run its resume path, which is where
        // the "my" page shows the saved changes.
        mc.pause();
        // Robolectric's getCurrentFocus() answers only what a test sets: give it the view tree's real focus.
        shadowOf(info).setCurrentFocus(info.getWindow().getDecorView().findFocus());
        assertEquals("小菜", text(info, R.id.et_userName));

        click(info, R.id.iv_head);
        // Picks the avatar dialog's first item; the dialog that shows next is waited on until it
        // closes, after which the picked image has been handled.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());

        click(info, R.id.et_userName);
        Intent editName = shadowOf(info).getNextStartedActivity();
        EditUserNameActivity edit = build(EditUserNameActivity.class, editName);
        assertEquals("小菜", text(edit, R.id.et_input));
        text(edit, R.id.et_input, "菜菜子");
        click(edit, R.id.btn_confirm);
        // Separately built Activities don't pass results to each other, so EditUserNameActivity's
        // result code and Intent are handed to PersonalInfoActivity by hand.
        shadowOf(info).receiveResult(editName, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        click(info, R.id.btn_sex);
        // Sets the sex picker's only wheel to 1; the saved record below shows this as sex "0".
        pick(0, 1);
        click(info, R.id.btn_Birthday);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), wheels().get(0).getMaxValue()); // no year after this one
        // Only the year wheel moves; the month and day keep their start values, which the asserted
        // 1992-05-20 shows to be 05-20.
        pick(0, 1992);
        assertEquals("1992-05-20", text(info, R.id.tv_Birthday));

        // The title bar's second right button saves the profile and finishes the screen once the
        // server accepts it.
        click(info, R.id.btn_title_right2);
        waitUntil(info::isFinishing);
        assertEquals("个人信息修改成功！", ShadowToast.getTextOfLatestToast());
        JsonObject saved = userInfo();
        assertEquals("菜菜子", saved.get("nickname").getAsString());
        assertEquals("0", saved.get("sex").getAsString());
        assertEquals("1992-05-20", saved.get("birthday").getAsString());
        // headImg is a path on the server; stored fetches that file directly so its pixels can be
        // checked.
        byte[] avatar = stored(saved.get("headImg").getAsString());
        assertEquals(300, ImageIO.read(new java.io.ByteArrayInputStream(avatar)).getWidth()); // the cropped pick, uploaded

        // Resuming MainActivity must re-show the new name and keep the saved headImg in
        // preferences.
        mc.resume();
        assertEquals("菜菜子", ((TextView) my.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(saved.get("headImg").getAsString(), SharedPreferencesUtils.getParam("headImg", ""));
    }

    /**
     * The first five JPush actions must not start any Activity. Only ACTION_NOTIFICATION_OPENED
     * opens MessageMainActivity, and from there the platform notice button opens
     * PlatformMessageActivity.
     */
    @Test
    public void tappedNotificationOpensMessages() {
        for (String action : new String[]{JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.ACTION_RICHPUSH_CALLBACK, JPushInterface.ACTION_CONNECTION_CHANGE}) {
            // push gives each broadcast the app's package as category and target, so it reaches
            // the app's receiver.
            app().sendBroadcast(push(action));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A start from a receiver goes through the Application, so it is the Application's shadow
        // that records it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The start comes from outside an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
        // for such starts.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MessageMainActivity messages = build(MessageMainActivity.class, opened);
        click(messages, R.id.btn_platform_notice);
        assertEquals(PlatformMessageActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Requests a login code the same way AppTestBase.login does, with an MD5 secret built from
     * phone and server timestamp. It then calls UserVerify.Login first with a wrong code and then
     * with the recorded one. The listener must report a failure carrying the server's message,
     * then a success whose payload has a token.
     */
    @Test
    public void userVerifyLoginReachesTheListener() {
        String stamp = call("app/userApi/getCurSysTimestamp.app?phone=" + MEMBER, null).getAsString();
        call("app/userApi/getMsgCode.app?account=" + MEMBER + "&secret=" + MD5Utils.MD5(MEMBER + stamp + "YOUR_SIGN_SALT")
                + "&msgType=loginRegister", null);
        List<String> results = new ArrayList<>();
        UserVerify verify = new UserVerify(app());
        verify.setLoginLisener(new UserVerify.LoginLisener() {
            @Override
            public void LoginSuccess(Object object) {
                results.add("success " + object);
            }

            @Override
            public void LoginFail(Object object) {
                results.add("fail " + object);
            }
        });
        // The msgCode is appended to this query; the request reaches BackendServer through the
        // proxy properties AppTestBase sets.
        String url = "http://203.0.113.10:9001/vegetables/app/userApi/loginRegister.app?msgCode=";
        verify.Login(url + "000000", MEMBER, MD5Utils.MD5("secret"));
        // Waiting for each reply before the next call keeps the results in call order, so index 0
        // is always the wrong-code attempt.
        waitUntil(() -> results.size() == 1);
        verify.Login(url + SmsGateway.lastCode(MEMBER), MEMBER, MD5Utils.MD5("secret"));
        waitUntil(() -> results.size() == 2);
        assertTrue(results.get(0), results.get(0).startsWith("fail ") && results.get(0).contains("验证码错误或已过期"));
        assertTrue(results.get(1), results.get(1).startsWith("success ") && results.get(1).contains("\"token\""));
    }

    /**
     * The first ExitApp call only shows the toast. The second, made at once and so within the time
     * limit, finishes both the calling screen and an unrelated LoginOneActivity. The library
     * therefore tracks open screens itself; freshState empties that list between tests.
     */
    @Test
    public void secondTapWithinTwoSecondsExits() {
        LoginOneActivity other = build(LoginOneActivity.class, null);
        ExitActivity home = build(ExitActivity.class, null);
        DoubleClickExitApp.ExitApp(home, home);
        assertEquals("在点击一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing() || other.isFinishing());
        DoubleClickExitApp.ExitApp(home, home);
        assertTrue(home.isFinishing() && other.isFinishing());
    }

    /**
     * NATIVE graphics mode makes drawing produce real pixels. Direction "3" with gridColums "4"
     * must give a 4-span grid, and direction "2" a horizontal list. A 20 px corner on
     * RectFImageView must leave pixel (1,1) transparent while the centre keeps its colour, for
     * both a bitmap and a plain ColorDrawable.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void libraryViewsTakeTheirAttributes() {
        Activity activity = build(LoginOneActivity.class, null);
        MyRecyclerView grid = new MyRecyclerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.direction, "3").addAttribute(R.attr.gridColums, "4").build());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        MyRecyclerView row = new MyRecyclerView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.direction, "2").build());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) row.getLayoutManager()).getOrientation());

        RectFImageView image = new RectFImageView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.circular, "20px").build());
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        image.setImageBitmap(red);
        image.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 100, 100);
        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(shown));
        assertEquals(0, Color.alpha(shown.getPixel(1, 1))); // rounded corner
        assertEquals(Color.RED, shown.getPixel(50, 50));

        image.setImageDrawable(new ColorDrawable(Color.BLUE)); // a colour placeholder, not a bitmap
        Bitmap placeholder = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(placeholder));
        assertEquals(0, Color.alpha(placeholder.getPixel(1, 1)));
        assertEquals(Color.BLUE, placeholder.getPixel(50, 50));
    }

    @Test
    public void imagePublishAdapterListsImagesThenTheAddTile() {
        Activity activity = build(LoginOneActivity.class, null);
        List<ImageItem> images = new ArrayList<>();
        for (String path : new String[]{"http://203.0.113.10:9001/vegetables/uploadFile/seed/goods101.png", "/sdcard/me.jpg"}) {
            ImageItem item = new ImageItem();
            item.sourcePath = path;
            images.add(item);
        }
        // With two images the grid has three cells: the images, then an add tile whose delete
        // button is hidden and whose item is null.
        ImagePublishAdapter adapter = new ImagePublishAdapter(activity, images, new ArrayList<>(), 3);
        GridView grid = new GridView(activity);
        grid.setAdapter(adapter);
        assertEquals(3, adapter.getCount());
        assertEquals(View.GONE, adapter.getView(2, null, grid).findViewById(R.id.btn_del).getVisibility());
        assertSame(images.get(0), adapter.getItem(0)); // the cell shown at a position, the add tile last
        assertSame(images.get(1), adapter.getItem(1));
        assertNull(adapter.getItem(2));
        // Deleting position 1 before position 0 keeps the first image at index 0 while the second
        // is removed.
        adapter.getView(1, null, grid).findViewById(R.id.btn_del).performClick();
        adapter.getView(0, null, grid).findViewById(R.id.btn_del).performClick();
        assertEquals(1, adapter.getCount());
        // Both images were deleted, yet only the http path is listed, so the adapter records
        // deleted remote paths and not the local file path.
        assertEquals("[http://203.0.113.10:9001/vegetables/uploadFile/seed/goods101.png]", adapter.getDelPaths().toString());
    }

    /** A screen of the library's exit-capable kind, as a caller of DoubleClickExitApp has. */
    public static class ExitActivity extends com.common.myapplibrary.highversion.BaseActivity {
        /**
         * An app layout is enough here; the other hooks stay empty because the test needs only
         * what the library's BaseActivity does itself.
         */
        @Override protected int findViewByLayout() { return R.layout.activity_login_one; }
        @Override protected void initView() { }
        @Override protected void initData() { }
        @Override protected void addListener() { }
    }

    // ---------------------------------------------------------------- helpers

    /** The launcher, with the permissions it asks for granted. */
    private static ActivityController<MainActivity> startMain() {
        // Grants the camera and storage permissions so MainActivity's permission request succeeds;
        // setup then runs it through create, start and resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps the "my" tab and waits for the user's name; returns the page. */
    private static View openMy(MainActivity main, String name) {
        click(main, R.id.menu_my);
        // MainActivity adds the "my" page under tag "tag4"; its view is read directly, and the
        // name polled because the user loads asynchronously.
        View my = main.getSupportFragmentManager().findFragmentByTag("tag4").getView();
        waitUntil(() -> name.equals(((TextView) my.findViewById(R.id.tv_name)).getText().toString()));
        return my;
    }

    /** Builds the Activity an app Intent (checked to name it) or a test starts. */
    private static <T extends Activity> T build(Class<T> cls, Intent intent) {
        // With a null Intent the class name is compared with itself, so only Intents the app
        // started are checked for naming the expected class.
        assertEquals(cls.getName(), intent == null ? cls.getName() : intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static JsonObject userInfo() {
        // Reads the logged-in user's record from the server, authorised by the saved u_token.
        return call("app/userInfoApi/auth/findUserInfo.app", null).getAsJsonObject().getAsJsonObject("userInfo");
    }

    /** A JPush broadcast as the push SDK sends it: the app's package as category, the actions' extras. */
    private static Intent push(String action) {
        return new Intent(action).addCategory("com.quadevan.shop88").setPackage("com.quadevan.shop88")
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg1").putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "hello").putExtra(JPushInterface.EXTRA_EXTRA, "{}");
    }

    /** Turns a wheel of the open picker dialog and taps 确定. */
    private static void pick(int wheel, int value) {
        // Sets the wheel, then clicks the first view whose text contains 确定 in the latest dialog,
        // and runs the looper so the picked value reaches the screen.
        wheels().get(wheel).setValue(value);
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<NumberPicker> wheels() {
        List<NumberPicker> found = new ArrayList<>();
        // Searches from the dialog's content root, so only that dialog's NumberPickers are found.
        ViewGroup row = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        collect(row, found);
        return found;
    }

    /**
     * Depth-first in child order, so wheel 0 is the first picker in the layout; a NumberPicker's
     * own children are not searched.
     */
    private static void collect(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps a view of the "my" page (its clicks count only 500 ms after the last one) and returns the Activity it started. */
    private static Intent tap(View my, int id) throws InterruptedException {
        // Sleeps 510 ms, just over the 500 ms the click guard needs between taps, so each tap here
        // counts.
        Thread.sleep(510);
        my.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the main looper after each click so any work the click posted, such as a toast or a
     * started Activity, is done before the test asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
