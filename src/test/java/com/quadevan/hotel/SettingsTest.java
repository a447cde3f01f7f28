/*
 * Drives the settings, collection and address screens through their UI under Robolectric, checking
 * what each screen shows and what the server then holds. Every test logs in as MEMBER and reaches
 * its screen from the "my" tab of a freshly built MainActivity. fromMy, next and build chain
 * screens together: each reads the intent the previous screen started and builds that activity
 * with it. row lays a list out so its row views exist, and state and field read the server's
 * in-memory database by reflection. The tests rely on seeded data: three FAQ entries, two
 * collected goods, one collected shop and two addresses.
 */
package com.quadevan.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quadevan.hotel.activity.MainActivity;
import com.quadevan.hotel.activity.home.ShoppingDetailsActivity;
import com.quadevan.hotel.activity.home.StoreInfoActivity;
import com.quadevan.hotel.activity.login.LoginTwoActivity;
import com.quadevan.hotel.activity.personal.CollectionActivity;
import com.quadevan.hotel.activity.personal.FeedbackActivity;
import com.quadevan.hotel.activity.personal.ProblemActivity;
import com.quadevan.hotel.activity.personal.ProtocolActivity;
import com.quadevan.hotel.activity.personal.SettingActivity;
import com.quadevan.hotel.activity.personal.address.AddressManageActivity;
import com.quadevan.hotel.activity.personal.address.AppendAddressActivity;
import com.quadevan.shop88.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/** Settings, collections and addresses, reached from the "my" page. */
public class SettingsTest extends AppTestBase {

    /**
     * Checks the version label and the protocol HTML, then the FAQ list, where tapping a question
     * expands only that row's answer.
     */
    @Test
    public void settingsShowVersionProtocolAndExpandableFaq() {
        login(MEMBER);
        SettingActivity setting = fromMy(R.id.btn_setting, SettingActivity.class);
        assertEquals("V1.0", text(setting, R.id.tv_version));

        ProtocolActivity protocol = next(setting, R.id.btn_protocol, ProtocolActivity.class);
        WebView web = protocol.findViewById(R.id.web);
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>服务协议</h3>"));

        ProblemActivity problem = next(setting, R.id.btn_problem, ProblemActivity.class);
        ListView list = problem.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        View row = row(list, 1);
        assertEquals("多久可以发货？", text(row, R.id.tv_question));
        assertEquals(View.GONE, row.findViewById(R.id.tv_content).getVisibility());
        row.findViewById(R.id.tv_question).performClick();
        // The row is fetched again after the click because the adapter may rebind or replace row
        // views, and row() lays the list out afresh.
        row = row(list, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_content).getVisibility());
        assertEquals("商家一般在付款后24小时内发货。", text(row, R.id.tv_content));
        // Expanding row 1 must leave row 0 collapsed.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_content).getVisibility());
    }

    /**
     * An empty submission only shows a toast and stores nothing. A filled one finishes the screen
     * and adds one record whose content field holds the text.
     */
    @Test
    public void feedbackRefusesEmptyTextThenIsStored() throws Exception {
        login(MEMBER);
        FeedbackActivity feedback = next(fromMy(R.id.btn_setting, SettingActivity.class), R.id.btn_feedback, FeedbackActivity.class);
        feedback.findViewById(R.id.btn_commit).performClick();
        // settle runs the queued work before the toast is read.
        settle();
        assertEquals("请填写反馈内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(((List<?>) state("feedback")).isEmpty());

        ((EditText) feedback.findViewById(R.id.et_input)).setText("希望增加夜间配送");
        feedback.findViewById(R.id.btn_commit).performClick();
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        List<?> stored = (List<?>) state("feedback");
        assertEquals(1, stored.size());
        assertEquals("希望增加夜间配送", field(stored.get(0), "content"));
    }

    /**
     * First the server offers a newer version, and accepting it opens the APK link in a browser
     * intent. Then the server's versionCode is lowered and the app only toasts that it is up to
     * date.
     */
    @Test
    public void updateCheckOffersNewerVersionOrSaysLatest() throws Exception {
        login(MEMBER);
        SettingActivity setting = fromMy(R.id.btn_setting, SettingActivity.class);
        // This dialog is captured before the tap so the wait below detects a new dialog rather
        // than matching the one already shown.
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        click(setting.findViewById(R.id.btn_version));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != privacy);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 V1.1", shown(offer, "发现新版本"));
        assertEquals("1.修复已知问题\n2.优化购物车体验", shown(offer, "修复已知问题"));
        click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent download = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://203.0.113.1:9001/vegetables/uploadFile/shop88.apk", download.getDataString());

        Field code = state("update").getClass().getDeclaredField("versionCode");
        code.setAccessible(true);
        // The update record's versionCode is set to 1 in the server's database, and the app then
        // no longer treats it as newer.
        code.setInt(state("update"), 1);
        settle();
        click(setting.findViewById(R.id.btn_version));
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is still the earlier offer, so the second check opened no dialog.
        assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Cancelling the confirm dialog keeps the stored token. Confirming clears u_token and id,
     * finishes the screen and opens login.
     */
    @Test
    public void logoutAfterConfirmClearsLoginAndOpensLogin() {
        String token = login(MEMBER);
        SettingActivity setting = fromMy(R.id.btn_setting, SettingActivity.class);
        setting.findViewById(R.id.btn_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定是否注销账号?", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertFalse(confirm.isShowing());
        // The token is still in preferences, so cancel left the login untouched.
        assertEquals(token, SharedPreferencesUtils.getParam("u_token", ""));

        settle();
        setting.findViewById(R.id.btn_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(setting::isFinishing);
        assertEquals(LoginTwoActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesUtils.getParam("u_token", ""));
        assertEquals("", SharedPreferencesUtils.getParam("id", ""));
        SharedPreferencesUtils.setParam("u_token", token);
        // Putting the old token back makes the authenticated call fail, which shows the server
        // dropped the token rather than only the app forgetting it.
        assertThrows(AssertionError.class, () -> call("app/userInfoApi/auth/findUserInfo.app", form()));

        // logged out, every settings entry leads to login
        SharedPreferencesUtils.setParam("u_token", "");
        // With an empty token, the settings screen is built directly. Tapping the protocol entry
        // then sends the user to login instead.
        SettingActivity guest = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        guest.findViewById(R.id.btn_protocol).performClick();
        assertEquals(LoginTwoActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opening a collected goods item passes its goods id as the id extra. Returning to the list
     * reloads it from the server. The shops tab opens the store page with the shop id.
     */
    @Test
    public void collectionsListGoodsAndShopsAndOpenThem() {
        login(MEMBER);
        CollectionActivity collection = fromMy(R.id.btn_collection, CollectionActivity.class);
        GridView goods = collection.findViewById(R.id.gv_list);
        waitUntil(() -> goods.getAdapter().getCount() == 2);
        View first = row(goods, 0);
        assertEquals("丹东草莓", text(first, R.id.tv_name));
        assertEquals("山东大白菜", text(row(goods, 1), R.id.tv_name));
        goods.performItemClick(first, 0, 0);
        Intent detail = nextIntent(collection);
        assertEquals(ShoppingDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("203", detail.getStringExtra("id"));
        // un-collected on the goods page: coming back reloads the list
        call("app/userCollectionApi/auth/changeCollection.app", new FormBody.Builder().add("objId", "203").add("type", "1")
                .add("operateType", "delete").build());
        // The result code is RESULT_CANCELED, yet the list still drops to one item. Coming back
        // reloads the list whatever the result.
        shadowOf(collection).receiveResult(detail, Activity.RESULT_CANCELED, null);
        waitUntil(() -> goods.getAdapter().getCount() == 1);
        assertEquals("山东大白菜", text(row(goods, 0), R.id.tv_name));

        ListView shops = shopsTab(collection);
        assertEquals("果香果园", text(row(shops, 0), R.id.tv_store_name));
        // Pending work runs before the shop row is tapped.
        settle();
        row(shops, 0).findViewById(R.id.layout).performClick();
        Intent shop = nextIntent(collection);
        assertEquals(StoreInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("id"));
    }

    /**
     * Long-pressing a goods item reveals its cancel button, and confirming removes it from the
     * list and from the server. The shop row's delete button does the same for shops.
     */
    @Test
    public void collectionsCancelFromBothLists() {
        login(MEMBER);
        CollectionActivity collection = fromMy(R.id.btn_collection, CollectionActivity.class);
        GridView goods = collection.findViewById(R.id.gv_list);
        waitUntil(() -> goods.getAdapter().getCount() == 2);
        View first = row(goods, 0);
        // The long-click listener is invoked directly with the row view so that exact view shows
        // the cancel layout checked next.
        goods.getOnItemLongClickListener().onItemLongClick(goods, first, 0, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.layou_abolish_concern).getVisibility());
        first.findViewById(R.id.btn_abolish_concern).performClick();
        confirm("确定取消收藏?");
        waitUntil(() -> goods.getAdapter().getCount() == 1);
        assertEquals("取消收藏成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("山东大白菜", text(row(goods, 0), R.id.tv_name));
        // Of the two seeded goods, only goodsId 101 is left on the server.
        JsonArray left = call("app/userCollectionApi/auth/findCollectionGoodsList.app", form()).getAsJsonObject().getAsJsonArray("listMap");
        assertEquals(1, left.size());
        assertEquals("101", left.get(0).getAsJsonObject().get("goodsId").getAsString());

        ListView shops = shopsTab(collection);
        row(shops, 0).findViewById(R.id.btnDelete).performClick();
        confirm("确定取消收藏?");
        waitUntil(() -> shops.getAdapter().getCount() == 0);
        assertEquals(0, call("app/userCollectionApi/auth/findCollectionShopList.app", form()).getAsJsonObject().getAsJsonArray("listMap").size());
    }

    /**
     * Each commit is refused for the next empty field in a fixed order, and only then is that
     * field filled. For example, at i=2 the toast asks for an area, and fields[2] being 0 routes
     * to the picker, which fills the area with 广东省广州市越秀区. After the fourth refusal the details are
     * set and the next commit succeeds.
     */
    @Test
    public void addAddressWithAreaPickerRefusingEmptyFields() throws Exception {
        login(MEMBER);
        AddressManageActivity manage = fromMy(R.id.btn_address, AddressManageActivity.class);
        ListView list = manage.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        settle();
        AppendAddressActivity add = next(manage, R.id.btn_add, AppendAddressActivity.class);
        String[] refusals = {"请填写用户名!", "请填写联系电话!", "请选择区域!", "请填写详细地址!"};
        int[] fields = {R.id.activity_add_address_edit_name, R.id.activity_add_address_edit_phone, 0, R.id.activity_add_address_edit_details};
        String[] values = {"王五", "13900000005", null, "天河路1号"};
        for (int i = 0; i < 4; i++) {
            click(add.findViewById(R.id.btn_commit));
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            if (fields[i] != 0) {
                ((EditText) add.findViewById(fields[i])).setText(values[i]);
            } else {
                pickArea(add, 1, 0, 1);
                assertEquals("广东省广州市越秀区", text(add, R.id.activity_add_address_tv_area));
            }
        }
        // The four refused commits stored nothing, so the server still has the two seeded
        // addresses.
        assertEquals(2, call("app/addressApi/auth/findUserAddressList.app", form()).getAsJsonObject().getAsJsonArray("listMap").size());
        // set_default_address reacts to touches, not clicks, so a tap is simulated. It makes the
        // new address the default.
        touch(add.findViewById(R.id.set_default_address));
        add.findViewById(R.id.btn_commit).performClick();
        waitUntil(add::isFinishing);
        returnResult(manage, add);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // The new address is appended as row 2, and being the default it is the only row checked.
        assertEquals("广东省广州市越秀区天河路1号", text(row(list, 2), R.id.item_address));
        assertTrue(((CheckedTextView) row(list, 2).findViewById(R.id.item_choose)).isChecked());
        assertFalse(((CheckedTextView) row(list, 0).findViewById(R.id.item_choose)).isChecked());
        JsonObject added = call("app/addressApi/auth/findUserAddressList.app", form()).getAsJsonObject().getAsJsonArray("listMap").get(2).getAsJsonObject();
        assertEquals("王五", added.get("name").getAsString());
        assertEquals("13900000005", added.get("phone").getAsString());
        assertEquals("1", added.get("isDefault").getAsString());
    }

    /**
     * Editing row 1 replaces its area and details. Tapping its choose box makes it the default and
     * clears row 0's. Deleting row 0 leaves only the address with id 302.
     */
    @Test
    public void editSetDefaultAndDeleteAddress() throws Exception {
        login(MEMBER);
        AddressManageActivity manage = fromMy(R.id.btn_address, AddressManageActivity.class);
        ListView list = manage.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 2);

        row(list, 1).findViewById(R.id.item_edit).performClick();
        // The edit screen is built straight from the started intent, which carries the address
        // being edited, since build()'s class check is not needed here.
        AppendAddressActivity edit = Robolectric.buildActivity(AppendAddressActivity.class, nextIntent(manage)).setup().get();
        assertEquals("北京市北京市海淀区", text(edit, R.id.activity_add_address_tv_area));
        assertEquals("张小菜", text(edit, R.id.activity_add_address_edit_name));
        // Wheel indexes 0, 1 and 0 select 江苏省苏州市姑苏区, which replaces the area 北京市北京市海淀区.
        pickArea(edit, 0, 1, 0);
        ((EditText) edit.findViewById(R.id.activity_add_address_edit_details)).setText("中关村大街2号");
        edit.findViewById(R.id.btn_commit).performClick();
        waitUntil(edit::isFinishing);
        returnResult(manage, edit);
        waitUntil(() -> "江苏省苏州市姑苏区中关村大街2号".equals(text(row(list, 1), R.id.item_address)));

        row(list, 1).findViewById(R.id.item_choose).performClick();
        waitUntil(() -> ((CheckedTextView) row(list, 1).findViewById(R.id.item_choose)).isChecked());
        assertFalse(((CheckedTextView) row(list, 0).findViewById(R.id.item_choose)).isChecked());
        JsonArray stored = call("app/addressApi/auth/findUserAddressList.app", form()).getAsJsonObject().getAsJsonArray("listMap");
        assertEquals("中关村大街2号", stored.get(1).getAsJsonObject().get("address").getAsString());
        assertEquals("江苏省苏州市姑苏区", stored.get(1).getAsJsonObject().get("provinceCity").getAsString());
        assertEquals("1", stored.get(1).getAsJsonObject().get("isDefault").getAsString());
        // The server keeps a single default: row 1 becomes "1" and row 0 drops to "0".
        assertEquals("0", stored.get(0).getAsJsonObject().get("isDefault").getAsString());

        row(list, 0).findViewById(R.id.item_delete).performClick();
        confirm("确认删除当前地址?");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("江苏省苏州市姑苏区中关村大街2号", text(row(list, 0), R.id.item_address));
        stored = call("app/addressApi/auth/findUserAddressList.app", form()).getAsJsonObject().getAsJsonArray("listMap");
        assertEquals(1, stored.size());
        assertEquals("302", stored.get(0).getAsJsonObject().get("id").getAsString());
    }

    // ---------------------------------------------------------------- helpers

    /** A finger tap (down and up at the middle), for views that act on touches rather than clicks. */
    private static void touch(View view) {
        // The tap lands at the view's centre. The down event is at time 0 and the up event at 10
        // ms, with no meta keys.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs anything the touch handlers posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the "my" tab of the launcher, taps the button and builds the screen it starts. */
    private <T extends Activity> T fromMy(int buttonId, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.menu_my).performClick();
        settle();
        // Tapping menu_my shows the fragment with tag "tag4", and the button is looked up inside
        // that fragment's view.
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("tag4");
        my.getView().findViewById(buttonId).performClick();
        T screenActivity = build(nextIntent(main), screen);
        settle();
        return screenActivity;
    }

    /** Taps the view and builds the screen it starts. */
    private <T extends Activity> T next(Activity from, int viewId, Class<T> screen) {
        // Pending work is settled first so the view's click listener is in place before the tap.
        settle();
        from.findViewById(viewId).performClick();
        return build(nextIntent(from), screen);
    }

    private static <T extends Activity> T build(Intent intent, Class<T> screen) {
        // Failing here names the wrong target class, instead of building the wrong screen or
        // throwing later. If nothing was started, intent is null and this line throws.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The Activity the screen started last (older ones, like the launcher's permission request, are dropped). */
    private static Intent nextIntent(Activity from) {
        // The first read gives the intent this helper returns, which is null if nothing was
        // started. The loop then drains the rest, so a later call sees only new starts.
        Intent last = shadowOf(from).getNextStartedActivity();
        while (shadowOf(from).getNextStartedActivity() != null) {
            continue;
        }
        return last;
    }

    /** Hands the finished child's result back to the screen that started it for result 101. */
    private static void returnResult(Activity parent, Activity child) {
        // Robolectric matches the request by comparing intents, so this intent carries only the
        // child's component, like the one that started the child. The child's own result code and
        // data are passed back.
        shadowOf(parent).receiveResult(new Intent(parent, child.getClass()), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** Shows the collected shops tab once its list has arrived. */
    private static ListView shopsTab(CollectionActivity collection) {
        ((ViewPagerCompat) collection.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The shops list is taken from the second fragment in the manager once page 1 is selected.
        // The wait expects the single seeded shop.
        ListView shops = collection.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
        waitUntil(() -> shops.getAdapter().getCount() == 1);
        return shops;
    }

    /** Confirms the app's OK/cancel dialog with this title. */
    private static void confirm(String title) {
        // The latest dialog must carry this exact title before OK is tapped, so a missing or
        // different dialog fails the test here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** Opens the area picker, turns its three wheels as a user would and confirms. */
    private static void pickArea(Activity add, int province, int city, int area) throws Exception {
        // Robolectric's Activity.getCurrentFocus() answers only what a test set: hand it the window's focused view
        shadowOf(add).setCurrentFocus(add.getWindow().getCurrentFocus());
        // The area row opens a dialog. Its NumberPickers are collected in view order, and the
        // first three are taken as province, city and area.
        click(add.findViewById(R.id.choose_area_layout));
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        collect(root, wheels);
        // The hidden setValueInternal is called with notify true, so value-change listeners fire
        // as on a real scroll. Public setValue does not notify them.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        int[] values = {province, city, area};
        for (int i = 0; i < 3; i++) {
            // Each wheel is turned in order, so a city change lands after the province wheel has
            // refilled the city list. For example, (1, 0, 1) gives 广东省广州市越秀区.
            turn.invoke(wheels.get(i), values[i], true);
        }
        ArrayList<View> ok = new ArrayList<>();
        root.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The first view showing 确定 is taken as the picker's confirm button.
        ok.get(0).performClick();
    }

    /**
     * Walks the view tree depth first and does not look inside a NumberPicker, so its internal
     * views are never collected.
     */
    private static void collect(View v, List<View> wheels) {
        if (v instanceof NumberPicker) {
            wheels.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), wheels);
            }
        }
    }

    /** The list's row view at this position, laid out as on screen. */
    private static View row(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // A list only creates row views during layout, so it is measured and laid out at exactly
        // 720x2000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        // Rows are indexed from the first visible one, so a position outside the laid-out rows
        // gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The text of the dialog's view that shows this part. */
    private static String shown(Dialog dialog, String part) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, part, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is used. It must be a TextView, and no match throws on get(0).
        return ((TextView) found.get(0)).getText().toString();
    }

    private static FormBody form() {
        // Gives an empty form body for API calls that take no parameters.
        return new FormBody.Builder().build();
    }

    /** A part of the stand-in's state (its in-memory database). */
    private static Object state(String name) throws Exception {
        // Reads the field of the given name from the server object's db field.
        return field(field(server, "db"), name);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class. A field declared in a superclass
        // throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
