/*
 * Drives the shop owner's screens under Robolectric and then checks what the server stored,
 * through `call` from `AppTestBase`. Each test logs in, opens an activity with `open`, fills
 * fields, clicks, and waits with `waitUntil` for asynchronous results such as toasts, list counts
 * or the activity finishing. Helpers find list rows by the end of their text, answer confirm
 * dialogs after checking their question, pick gallery pictures and imitate the pull-up that loads
 * more. The main looper is idled after each test so that queued work does not run into the next
 * test.
 */
package com.quadevan.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.quadevan.hotel.activity.personal.ApplyshopActivity;
import com.quadevan.hotel.activity.personal.EditUserNameActivity;
import com.quadevan.hotel.activity.personal.fragment.ManageOrderlistFragment;
import com.quadevan.hotel.activity.personal.manage.EditGoodsActivity;
import com.quadevan.hotel.activity.personal.manage.GoodsManageActivity;
import com.quadevan.hotel.activity.personal.manage.ManageHomeActivity;
import com.quadevan.hotel.activity.personal.manage.ManageOrdetailsActivity;
import com.quadevan.hotel.activity.personal.manage.ManageordActivity;
import com.quadevan.hotel.activity.personal.manage.ManageshopInfoActivity;
import com.quadevan.hotel.entity.StoreEntity;
import com.quadevan.hotel.util.IDCard;
import com.quadevan.shop88.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;

import javax.imageio.ImageIO;

import okhttp3.FormBody;

/** The shop owner's jobs: apply for a shop, the management home, shop info, goods on/off sale and the shop's orders. */
public class ShopManageTest extends AppTestBase {

    @Test
    public void applyForShop() throws Exception {
        login(MEMBER);
        // The picture is written where the gallery lists it, and the file is kept so that the
        // uploaded size can be compared with it later.
        File picture = writePicture("idcard.jpg");
        ApplyshopActivity a = open(ApplyshopActivity.class, new Intent(app(), ApplyshopActivity.class));
        text(a, R.id.et_tel, "13912345678");
        text(a, R.id.et_idcard, "11010519491231002X");
        text(a, R.id.et_shopname, "小菜鲜果铺");
        pick(a.findViewById(R.id.iv_idcard_zm));
        pick(a.findViewById(R.id.iv_idcard_fm));
        click(a.findViewById(R.id.btn_confirm));
        // The activity finishes only after a successful submit, so waiting on `isFinishing` also
        // waits for the upload and the request.
        waitUntil(a::isFinishing);
        assertEquals("申请提交成功!", ShadowToast.getTextOfLatestToast());

        // `findByUser` returns the logged-in user's application, and a freshly submitted one is
        // expected to have state 2.
        JsonObject apply = call("auth/shopApply/findByUser.app", null).getAsJsonObject();
        assertEquals("2", apply.get("state").getAsString());
        assertEquals("11010519491231002X", apply.get("idNumber").getAsString());
        assertEquals("小菜鲜果铺", apply.get("shopName").getAsString());
        assertTrue(apply.get("faceImg").getAsString().startsWith("uploadFile/"));
        assertTrue(apply.get("backImg").getAsString().startsWith("uploadFile/"));
        // Each side of the card is uploaded separately, so the two stored paths must differ.
        assertFalse(apply.get("faceImg").equals(apply.get("backImg")));
        byte[] uploaded = stored(apply.get("faceImg").getAsString());
        assertTrue(uploaded.length < picture.length()); // compressed, not the picture as it was

        // Reopening the screen when an application already exists shows the waiting view: the
        // fields are filled from the server and disabled, and submit is hidden.
        ApplyshopActivity again = open(ApplyshopActivity.class, new Intent(app(), ApplyshopActivity.class));
        waitUntil(() -> shown(again, R.id.tv_apply_watting));
        assertEquals("13912345678", text(again, R.id.et_tel));
        assertFalse(again.findViewById(R.id.et_tel).isEnabled());
        assertFalse(again.findViewById(R.id.iv_idcard_zm).isEnabled());
        assertFalse(shown(again, R.id.btn_confirm));
    }

    @Test
    public void applyMistakesAreRefused() {
        login(MEMBER);
        ApplyshopActivity a = open(ApplyshopActivity.class, new Intent(app(), ApplyshopActivity.class));
        text(a, R.id.et_shopname, "小菜鲜果铺");
        // Each case passes the earlier checks and fails one more. A 10-digit phone fails first,
        // then a card number with a wrong check character, then a valid form that still lacks the
        // front image.
        String[][] cases = {
                {"1391234567", "11010519491231002X", "请填写正确的联系电话！"},
                {"13912345678", "110105194912310021", "请填写正确的身份证号码！"},
                {"13912345678", "11010519491231002X", "请上传身份证正面！"}};
        // The same activity is reused for every case, so the shop name and the previous values
        // stay in place.
        for (String[] c : cases) {
            text(a, R.id.et_tel, c[0]);
            text(a, R.id.et_idcard, c[1]);
            click(a.findViewById(R.id.btn_confirm));
            // Lets the click's handling run before the toast is read.
            settle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No case reached the server, so the user still has no application.
        assertNull(call("auth/shopApply/findByUser.app", null));
    }

    @Test
    public void idCardRule() {
        // A lower-case final x is accepted like an upper-case one, and each failing case breaks
        // one property of the valid number.
        assertTrue(IDCard.IDCardValidate("11010519491231002X"));
        assertTrue(IDCard.IDCardValidate("11010519491231002x"));
        assertFalse("bad date", IDCard.IDCardValidate("110105194902310025"));
        assertFalse("bad area", IDCard.IDCardValidate("99010519491231002X"));
        assertFalse("bad check digit", IDCard.IDCardValidate("110105194912310021"));
        assertFalse("bad length", IDCard.IDCardValidate("11010519491231002"));
    }

    @Test
    public void manageHome() throws Exception {
        login(OWNER);
        ManageHomeActivity home = open(ManageHomeActivity.class, new Intent(app(), ManageHomeActivity.class));
        // The shop name arrives asynchronously, and the buttons are used only after it is shown.
        waitUntil(() -> "鲜农蔬菜店".equals(text(home, R.id.tv_name)));
        View head = home.findViewById(R.id.riv_head);
        // The image view's tag holds the image-loading request, and waiting for it to complete
        // keeps its work out of the later steps.
        waitUntil(() -> ((Request) head.getTag()).isComplete());

        // `tap` waits out the app's 500 ms double-click guard, which each button press here would
        // otherwise hit.
        tap(home.findViewById(R.id.btn_shopinfo));
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(ManageshopInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info screen gets the loaded shop as a serializable extra, and here that is the
        // owner's shop with id 1.
        assertEquals("1", ((StoreEntity) info.getSerializableExtra("data")).getShopId());
        tap(home.findViewById(R.id.btn_shop_manage));
        assertEquals(GoodsManageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home.findViewById(R.id.btn_ord_manage));
        assertEquals(ManageordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home.findViewById(R.id.btn_add_shop));
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(EditGoodsActivity.class.getName(), add.getComponent().getClassName());
        // Adding goods opens the editor with no extras at all, whereas editing passes the goods
        // id.
        assertNull(add.getExtras());
    }

    /** Shop info: the certification view, head, name, address, submit; the home reloads. */
    @Test
    public void editShopInfo() throws Exception {
        login(OWNER);
        // Gives `pick` on the head image a picture to choose.
        writePicture("shophead.jpg");
        ManageHomeActivity home = open(ManageHomeActivity.class, new Intent(app(), ManageHomeActivity.class));
        waitUntil(() -> "鲜农蔬菜店".equals(text(home, R.id.tv_name)));
        tap(home.findViewById(R.id.btn_shopinfo));
        Intent infoIntent = shadowOf(home).getNextStartedActivity();
        // The info screen is opened with the very intent the home started, so it gets the same
        // shop, and that intent later routes the result back to the home.
        ManageshopInfoActivity info = open(ManageshopInfoActivity.class, infoIntent);
        assertEquals("鲜农蔬菜店", text(info, R.id.et_shopName));

        // the certification view (read only) of the shop's application
        click(info.findViewById(R.id.btn_Auth));
        ApplyshopActivity cert = open(ApplyshopActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("认证信息", text(cert, R.id.tv_bar_title));
        assertEquals("13800000002 370102198511020011 鲜农蔬菜店",
                text(cert, R.id.et_tel) + " " + text(cert, R.id.et_idcard) + " " + text(cert, R.id.et_shopname));
        // Both checks must be false, so neither the card number nor the back image may be
        // editable.
        assertFalse(cert.findViewById(R.id.et_idcard).isEnabled() || cert.findViewById(R.id.iv_idcard_fm).isEnabled());
        assertFalse(shown(cert, R.id.btn_confirm));

        // Uploads a new head image, whose stored path is checked after submit.
        pick(info.findViewById(R.id.iv_head));

        click(info.findViewById(R.id.btn_shopname));
        Intent nameIntent = shadowOf(info).getNextStartedActivity();
        EditUserNameActivity name = open(EditUserNameActivity.class, nameIntent);
        assertEquals("商铺名称", text(name, R.id.tv_bar_title));
        assertEquals("鲜农蔬菜店", text(name, R.id.et_input));
        text(name, R.id.et_input, "鲜农蔬果店");
        click(name.findViewById(R.id.btn_confirm));
        // The name editor sets result 101 on confirm. Robolectric does not deliver activity
        // results, so the result is handed to the info screen with `receiveResult`.
        assertEquals(101, shadowOf(name).getResultCode());
        shadowOf(info).receiveResult(nameIntent, 101, shadowOf(name).getResultIntent());
        assertEquals("鲜农蔬果店", text(info, R.id.et_shopName));

        click(info.findViewById(R.id.btn_address));
        // Confirms the address picker's default choice, which the next line expects to be
        // province, city and district joined.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("江苏省南京市玄武区", text(info, R.id.tv_address));

        // The title bar's right button submits; on success it toasts, sets result 101 and
        // finishes.
        click(info.findViewById(R.id.btn_title_right2));
        waitUntil(info::isFinishing);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(101, shadowOf(info).getResultCode());

        // The server now holds the new name, the address and an uploaded head path.
        JsonObject shop = call("app/shopApi/auth/findShopInfo", new FormBody.Builder().build()).getAsJsonObject();
        assertEquals("鲜农蔬果店", shop.get("shopName").getAsString());
        assertEquals("江苏省南京市玄武区", shop.get("address").getAsString());
        assertTrue(shop.get("headImg").getAsString().startsWith("uploadFile/2"));

        // Passing 101 back makes the home reload the shop, which shows up as the new name.
        shadowOf(home).receiveResult(infoIntent, 101, null);
        waitUntil(() -> "鲜农蔬果店".equals(text(home, R.id.tv_name)));
    }

    @Test
    public void goodsManagement() throws Exception {
        login(OWNER);
        // Five goods are saved first, so the shop has more than one page of 10 and the newest
        // (`新品5`) heads the list.
        for (int i = 1; i <= 5; i++) {
            call("goodsApi/auth/saveGoods", new FormBody.Builder().add("commodityName", "新品" + i).add("typeIds", "111")
                    .add("imgList", "uploadFile/seed/goods101.png").add("price", "1.00").add("stock", "10").build());
        }
        // `total` comes from one page of up to 100, so the list can be checked against every goods
        // item after paging.
        int total = call("goodsApi/auth/getShopGoodsList", new FormBody.Builder().add("pageIndex", "1").add("pageSize", "100").build())
                .getAsJsonObject().getAsJsonArray("data").size();
        GoodsManageActivity a = open(GoodsManageActivity.class, new Intent(app(), GoodsManageActivity.class));
        ListView list = a.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals("新品5", rowText(list, 0, R.id.tv_shopname));
        // The test expects a single pull to load all remaining rows, so `total` must fit in one
        // more page of 10.
        pullUp(a.findViewById(R.id.refreshLayout), list);
        waitUntil(() -> list.getAdapter().getCount() == total);
        assertEquals("山东大白菜", rowText(list, total - 1, R.id.tv_shopname));
        // A pull with nothing left toasts instead of loading.
        pullUp(a.findViewById(R.id.refreshLayout), list);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());

        // 土猪五花肉 (on sale) is taken off sale, 小白菜 (off sale) put on sale, each after confirming
        int pork = at(list, R.id.tv_shopname, "土猪五花肉"), cabbage = at(list, R.id.tv_shopname, "小白菜");
        assertEquals("下架商品", rowText(list, pork, R.id.btn_down));
        confirm(row(list, pork).findViewById(R.id.btn_down), "确认下架此商品？");
        waitUntil(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上架商品", rowText(list, pork, R.id.btn_down));
        // The server stores off sale as 0 and on sale as 1.
        assertEquals("0", goodsState("106"));
        assertEquals("上架商品", rowText(list, cabbage, R.id.btn_down));
        confirm(row(list, cabbage).findViewById(R.id.btn_down), "确认上架此商品？");
        waitUntil(() -> "1".equals(goodsState("107")));
        assertEquals("下架商品", rowText(list, cabbage, R.id.btn_down));

        click(row(list, pork).findViewById(R.id.btn_goods_edit));
        // Editing is started for a result, and it carries the goods id as a string extra.
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(EditGoodsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("106", edit.getStringExtra("id"));
    }

    @Test
    public void shopOrders() throws Exception {
        login(OWNER);
        ManageordActivity a = open(ManageordActivity.class, new Intent(app(), ManageordActivity.class));
        // The all-orders tab is the first one loaded when the activity opens.
        ListView all = orderList(a, "全部");
        waitUntil(() -> all.getAdapter().getCount() > 0);
        int count = all.getAdapter().getCount();
        // An empty `stateStr` asks the server for the same list the all-orders tab shows.
        assertEquals(shopOrderCount(""), count);
        // Order numbers are matched by their end, so `000402` finds the row whose full number ends
        // with it.
        assertEquals("等待收货", rowText(all, at(all, R.id.tv_ord_no, "000402"), R.id.tv_state));
        assertEquals("交易成功", rowText(all, at(all, R.id.tv_ord_no, "000405"), R.id.tv_state));
        assertEquals("交易取消", rowText(all, at(all, R.id.tv_ord_no, "000406"), R.id.tv_state));

        // long press deletes finished (2) and cancelled (3) orders, and offers nothing for the others
        Dialog before = ShadowDialog.getLatestDialog();
        longPress(all, at(all, R.id.tv_ord_no, "000402"));
        assertSame(before, ShadowDialog.getLatestDialog());
        longPress(all, at(all, R.id.tv_ord_no, "000406"));
        confirm(null, "确定删除当前订单？");
        // Each delete removes one row, so the list ends two shorter and the server agrees.
        waitUntil(() -> all.getAdapter().getCount() == count - 1);
        longPress(all, at(all, R.id.tv_ord_no, "000405"));
        confirm(null, "确定删除当前订单？");
        waitUntil(() -> all.getAdapter().getCount() == count - 2);
        assertEquals("删除订单成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(count - 2, shopOrderCount(""));

        // ship from the list (待发货 tab)
        clickText(a.findViewById(R.id.magic), "待发货");
        ListView wait = orderList(a, "待发货");
        // Waiting for both the server's count and order 000407 ensures this tab has finished
        // loading.
        waitUntil(() -> wait.getAdapter().getCount() == shopOrderCount("wait") && at(wait, R.id.tv_ord_no, "000407") >= 0);
        int waiting = wait.getAdapter().getCount();
        assertEquals("待发货", rowText(wait, at(wait, R.id.tv_ord_no, "000407"), R.id.tv_state));
        confirm(row(wait, at(wait, R.id.tv_ord_no, "000407")).findViewById(R.id.btn_confirm_ord), "确定发货？");
        waitUntil(() -> wait.getAdapter().getCount() == waiting - 1);
        assertEquals("发货成功!", ShadowToast.getTextOfLatestToast());
        // Shipping moves the order to state 1 on the server.
        assertEquals("1", orderState("407"));

        // details with the ship button
        Thread.sleep(510);
        shadowOf(wait).performItemClick(at(wait, R.id.tv_ord_no, "000401"));
        Intent detailsIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("0", detailsIntent.getStringExtra("type"));
        // The details screen gets the bare order id, without the zero padding shown in the list.
        assertEquals("401", detailsIntent.getStringExtra("id"));
        ManageOrdetailsActivity details = open(ManageOrdetailsActivity.class, detailsIntent);
        waitUntil(() -> shown(details, R.id.btn_confirm_send));
        assertEquals("订单编号：SO20190401100000401", text(details, R.id.tv_ord_no));
        assertEquals("￥22.00", text(details, R.id.tv_final_price));
        assertEquals(2, ((ListView) details.findViewById(R.id.lv_shop_list)).getAdapter().getCount());
        confirm(details.findViewById(R.id.btn_confirm_send), "确定发货？");
        waitUntil(details::isFinishing);
        // Shipping from the details screen finishes it with result 101, which the list screen is
        // then given by hand.
        assertEquals(101, shadowOf(details).getResultCode());
        assertEquals("1", orderState("401"));
        shadowOf(a).receiveResult(detailsIntent, 101, null);
        // The reload drops 401 as well, leaving two fewer rows than before either shipment.
        waitUntil(() -> at(wait, R.id.tv_ord_no, "000401") < 0 && wait.getAdapter().getCount() == waiting - 2);
    }

    // ------------------------------------------------------------------ helpers

    /** Runs what a failed test left queued, such as butterknife's re-enabling of clicks, which is shared by all tests. */
    @After
    public void runQueued() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // `setup` takes the activity through create, start, resume and becoming visible, and
        // `settle` then lets its first loads run.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A click past the app's double-click guard (FastDoubleClick, 500 ms of real time). */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(510);
        click(v);
    }

    private static View row(ListView list, int pos) {
        // Builds a fresh row from the adapter without a recycled view, so rows that are off screen
        // can be read too.
        return list.getAdapter().getView(pos, null, list);
    }

    private static String rowText(ListView list, int pos, int id) {
        return String.valueOf(((TextView) row(list, pos).findViewById(id)).getText());
    }

    /** Long-presses the row as the list shows it. */
    private static void longPress(ListView list, int pos) {
        // `setSelection` scrolls the row into view and idling lays it out. List children are only
        // the visible rows, so the child index is the offset from the first visible one: position
        // 12 with row 9 first visible is child 3.
        list.setSelection(pos);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(R.id.layout_root).performLongClick();
    }

    /** Clicks the button (null: the dialog is already open), checks the confirm dialog's question and confirms. */
    private static void confirm(View button, String question) {
        if (button != null) {
            click(button);
        }
        // The most recent alert dialog is taken to be the one the click opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(question, String.valueOf(((TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title)).getText()));
        click(dialog.getWindow().findViewById(R.id.btn_ok));
    }

    /** The order list of the tab with this title. */
    private static ListView orderList(ManageordActivity a, String type) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Each order tab fragment carries its title in the `type` argument.
            if (f instanceof ManageOrderlistFragment && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Pulls the list, scrolled to its end, up past the load-more footer. */
    private static void pullUp(View refreshLayout, ListView list) {
        // Two seconds of looper time pass first, then the list is scrolled to its last row so that
        // a pull-up asks for more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The drag starts at the centre of the layout. Ten moves of 40 px each, 10 ms apart, carry
        // it 400 px up before the release at t + 120.
        float x = refreshLayout.getWidth() / 2f, y = refreshLayout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String goodsState(String id) {
        return call("goodsApi/auth/getShopGoodsInfo?id=" + id, null).getAsJsonObject().get("state").getAsString();
    }

    /** The number of the shop's orders on the first page (10, as the app asks) of the tab. */
    private static int shopOrderCount(String stateStr) {
        // `pageSize` 10 matches the page the tab requests, so the count compares with the tab's
        // rows.
        return call("indentApi/auth/findIndentList?pageIndex=1&pageSize=10&userType=shop&stateStr=" + stateStr, null)
                .getAsJsonObject().getAsJsonArray("dataList").size();
    }

    private static String orderState(String id) {
        return call("indentApi/auth/findIndentInfo?id=" + id, null).getAsJsonObject().get("state").getAsString();
    }

    /** The position of the row whose text (view textId) ends with this, or -1. */
    private static int at(ListView list, int textId, String end) {
        // Rows are built from the adapter, so positions beyond the screen are searched too, and
        // the first match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowText(list, i, textId).endsWith(end)) {
                return i;
            }
        }
        return -1;
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first matching view is clicked, and a text with no match throws
        // `IndexOutOfBoundsException`.
        click(found.get(0));
    }

    /** Taps the image view, chooses the first picture in the gallery stand-in and waits until it is compressed and uploaded. */
    private static void pick(View imageView) {
        click(imageView);
        AlertDialog gallery = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the first picture the gallery dialog lists.
        shadowOf(gallery).clickOnItem(0);
        // This is taken as the loading dialog shown while the picture is compressed and uploaded.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
    }

    /** Writes a JPEG of noise (over the 100 KB below which the app uploads pictures uncompressed) where the gallery finds it. */
    private static File writePicture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Random colours compress poorly, so a 500×400 JPEG stays over 100 KB. Seed 1 makes the
        // file the same on every run.
        BufferedImage image = new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 500; x++) {
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, "jpg", file);
        assertTrue(file.length() > 100 * 1024);
        return file;
    }
}
