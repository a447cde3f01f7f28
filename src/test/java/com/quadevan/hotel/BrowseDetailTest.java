/*
 * Checks the goods page, shop page, web info pages, message lists and the contact dialog against
 * the seeded data of the BackendServer from AppTestBase. Each test opens an Activity from an
 * explicit Intent, waits for the asynchronous replies and acts with tap and tapItem. Those helpers
 * sleep just past the app's click guards before clicking. Screens the app starts are read with
 * next, and collection changes are checked on the server through collected, which uses
 * AppTestBase.call.
 */
package com.quadevan.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.quadevan.hotel.activity.MainActivity;
import com.quadevan.hotel.activity.WebInfoActivity;
import com.quadevan.hotel.activity.home.MessageMainActivity;
import com.quadevan.hotel.activity.home.PlatformMessageActivity;
import com.quadevan.hotel.activity.home.ShoppingDetailsActivity;
import com.quadevan.hotel.activity.home.StoreInfoActivity;
import com.quadevan.hotel.activity.home.SystemMessageActivity;
import com.quadevan.hotel.activity.login.LoginTwoActivity;
import com.quadevan.hotel.util.TxVideoPlayerController;
import com.quadevan.shop88.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import uk.co.senab.ImgDetailsactivity;

/** Goods page, shop page, web pages, messages and contact. */
public class BrowseDetailTest extends AppTestBase {

    /**
     * As a guest on goods 202, it checks name, prices, sales, shop totals, the description HTML,
     * the video player with its controller, and the recommended goods. It then swipes to the
     * second image and taps it to open ImgDetailsactivity at index 1. The shop button and a
     * recommendation open their pages, and collect, add-to-cart and buy each send the guest to
     * LoginTwoActivity.
     */
    @Test
    public void goodsPageShowsTheGoodsAndSendsAGuestToLogin() {
        ShoppingDetailsActivity a = open(ShoppingDetailsActivity.class, new Intent(app(), ShoppingDetailsActivity.class).putExtra("id", "202"));
        waitUntil(() -> text(a, R.id.tv_shopping_name).length() > 0);
        assertEquals("台农芒果", text(a, R.id.tv_shopping_name));
        assertEquals("￥19.90", text(a, R.id.tv_price));
        assertEquals("已售150件", text(a, R.id.tv_sale_num));
        assertEquals("收藏", text(a, R.id.btn_Collection));
        assertEquals("果香果园", text(a, R.id.tv_store_name));
        assertEquals("销售量 636\t\t共5件宝贝", text(a, R.id.tv_sale_total));
        assertTrue(shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("台农小芒果，香甜多汁。"));
        ViewGroup player = a.findViewById(R.id.player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(player.getChildAt(0) instanceof TxVideoPlayerController);
        assertTrue(texts(player).contains("88易购"));
        AdapterView<?> recommend = a.findViewById(R.id.gv_list);
        assertEquals(Arrays.asList("海南香蕉", "丹东草莓", "进口蓝莓", "小米蕉"), names(recommend));

        // the second image, swiped to and tapped
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.loop_viewpager)).getChildAt(0);
        // Moves one page on without animation, so the pager is settled at the second image once
        // the looper runs.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager keeps neighbour pages as children; only the child whose left edge equals the
        // scroll offset is on screen, so only that one is tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                tap(pager.getChildAt(i));
            }
        }
        Intent img = next(a, ImgDetailsactivity.class);
        assertEquals(1, img.getIntExtra("index", -1));
        assertEquals(Arrays.asList("uploadFile/seed/goods202.png", "uploadFile/seed/goods202b.png"), img.getStringArrayListExtra("image"));
        // The image viewer's only visible text is its position counter, here the second of two.
        assertEquals(Arrays.asList("2/2"), texts(open(ImgDetailsactivity.class, img).getWindow().getDecorView()));
        tap(a.findViewById(R.id.btn_goto));
        assertEquals("2", next(a, StoreInfoActivity.class).getStringExtra("id"));
        tapItem(recommend, 1);
        assertEquals("203", next(a, ShoppingDetailsActivity.class).getStringExtra("id"));

        // No token is saved in this test, so each of these buttons starts LoginTwoActivity instead
        // of acting.
        for (int id : new int[] {R.id.btn_Collection, R.id.btn_addCar, R.id.btn_buy}) {
            tap(a.findViewById(id));
            next(a, LoginTwoActivity.class);
        }
    }

    /**
     * Goods 101 has no SKUs and no video, and starts as collected for MEMBER. Two taps remove it
     * from and then add it back to the server's collection list, and no screen is started.
     */
    @Test
    public void goodsPageForAMemberShowsThePlainPriceAndTogglesCollect() {
        login(MEMBER);
        ShoppingDetailsActivity a = open(ShoppingDetailsActivity.class, new Intent(app(), ShoppingDetailsActivity.class).putExtra("id", "101"));
        waitUntil(() -> text(a, R.id.tv_shopping_name).length() > 0);
        assertEquals("￥2.50", text(a, R.id.tv_price)); // no SKUs: the goods' own price
        assertEquals(View.GONE, a.findViewById(R.id.player).getVisibility()); // no video
        assertEquals("已收藏", text(a, R.id.btn_Collection));
        tap(a.findViewById(R.id.btn_Collection));
        waitUntil(() -> "收藏".equals(text(a, R.id.btn_Collection)));
        // The server lists collections in its own order, which puts 101 back in front of 203 once
        // re-added.
        assertEquals(Arrays.asList("203"), collected("findCollectionGoodsList.app", "goodsId"));
        tap(a.findViewById(R.id.btn_Collection));
        waitUntil(() -> "已收藏".equals(text(a, R.id.btn_Collection)));
        assertEquals(Arrays.asList("101", "203"), collected("findCollectionGoodsList.app", "goodsId"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * For shop 1, it checks name, totals, collect state and the four category tabs, then the first
     * tab's grid. Tapping the 禽蛋 tab moves the pager to page 3, whose single item opens goods 105.
     * Collecting and uncollecting the shop is checked on the server, leaving only shop 2.
     */
    @Test
    public void shopPageListsGoodsByCategoryAndTogglesCollect() {
        login(MEMBER);
        StoreInfoActivity a = open(StoreInfoActivity.class, new Intent(app(), StoreInfoActivity.class).putExtra("id", "1"));
        waitUntil(() -> "鲜农蔬菜店".equals(text(a, R.id.tv_store_name))); // the layout shows a placeholder name until then
        assertEquals("销售量 620\t\t共6件宝贝", text(a, R.id.tv_sale_num));
        assertEquals("收藏", text(a, R.id.ctv_collect));
        View magic = a.findViewById(R.id.magic);
        assertEquals(Arrays.asList("叶菜类", "根茎类", "鲜肉", "禽蛋"), texts(magic));

        AdapterView<?> first = a.findViewById(R.id.viewpager).findViewById(R.id.gv_list);
        waitUntil(() -> first.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("山东大白菜", "有机菠菜"), names(first));
        tap(byText(magic, "禽蛋"));
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(3, pager.getCurrentItem());
        // The grid of page 3 is looked up again on every poll, since its fragment's goods arrive
        // after the tab switch.
        waitUntil(() -> names(grid(pager, 3)).equals(Arrays.asList("精品土鸡蛋")));
        AdapterView<?> eggs = grid(pager, 3);
        tapItem(eggs, 0);
        assertEquals("105", next(a, ShoppingDetailsActivity.class).getStringExtra("id"));

        tap(a.findViewById(R.id.ctv_collect));
        waitUntil(() -> "已收藏".equals(text(a, R.id.ctv_collect)));
        assertTrue(collected("findCollectionShopList.app", "shopId").contains("1"));
        tap(a.findViewById(R.id.ctv_collect));
        waitUntil(() -> "收藏".equals(text(a, R.id.ctv_collect)));
        assertEquals(Arrays.asList("2"), collected("findCollectionShopList.app", "shopId"));
    }

    /**
     * Calls refresh and then load-more before the refresh's page comes back. After both replies
     * settle, the grid must hold exactly one page of 10, neither the 11 goods nor a doubled first
     * page.
     */
    @Test
    public void shopPageRefreshDropsThePagesLoadedBefore() throws ReflectiveOperationException {
        BrowseHomeTest.addPromotedGoods(1, 9); // the shop's 叶菜类 now has 11 goods: two pages
        StoreInfoActivity a = open(StoreInfoActivity.class, new Intent(app(), StoreInfoActivity.class).putExtra("id", "1"));
        AdapterView<?> first = a.findViewById(R.id.viewpager).findViewById(R.id.gv_list);
        waitUntil(() -> first.getAdapter() != null && first.getAdapter().getCount() == 10);
        View refresh = a.findViewById(R.id.viewpager).findViewById(R.id.refreshLayout);
        // BrowseHomeTest reads the listener out of the refresh layout so the callbacks can be
        // called directly, without drag gestures.
        OnRefreshLoadMoreListener listener = BrowseHomeTest.loadMoreListener(refresh);
        listener.onRefresh((RefreshLayout) refresh);
        listener.onLoadMore((RefreshLayout) refresh); // before page 1 has come again
        settle();
        assertEquals(10, first.getAdapter().getCount());
    }

    /**
     * Covers the three ways WebInfoActivity is opened. The agreement link opens it by key and
     * shows the agreement HTML. A "typeurl" of "url" makes it load the given URL. A "content"
     * extra is shown as HTML. Each also shows its title.
     */
    @Test
    public void webPagesByCodeKeyUrlAndContent() {
        LoginTwoActivity login = open(LoginTwoActivity.class, new Intent(app(), LoginTwoActivity.class));
        TextView agreement = login.findViewById(R.id.tv_xieyi);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        WebInfoActivity byKey = open(WebInfoActivity.class, next(login, WebInfoActivity.class));
        assertEquals("用户协议", title(byKey));
        waitUntil(() -> shadowOf(web(byKey)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web(byKey)).getLastLoadDataWithBaseURL().data.contains("欢迎使用鲜蔬商城，请在注册前仔细阅读本协议。"));

        String url = "http://203.0.113.10:9001/vegetables/html/aboutUs";
        WebInfoActivity byUrl = open(WebInfoActivity.class, new Intent(app(), WebInfoActivity.class)
                .putExtra("title", "图文详情").putExtra("typeurl", "url").putExtra("url", url));
        assertEquals(url, shadowOf(web(byUrl)).getLastLoadedUrl());
        assertEquals("图文详情", title(byUrl));

        WebInfoActivity byContent = open(WebInfoActivity.class, new Intent(app(), WebInfoActivity.class)
                .putExtra("title", "图文详情").putExtra("content", "<h3>春季鲜蔬节</h3>"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)); // the page loads the HTML after 800 ms
        assertTrue(shadowOf(web(byContent)).getLastLoadDataWithBaseURL().data.contains("<h3>春季鲜蔬节</h3>"));
        assertEquals("图文详情", title(byContent));
    }

    /**
     * A guest tapping system messages is sent to login, while platform notices open without it.
     * Both lists show 10 rows, gain the 11th on a pull up, and tapping a notice passes its HTML to
     * WebInfoActivity. A pull down on system messages starts again at page 1, leaving 10 rows.
     */
    @Test
    public void messagesNeedLoginAndBothListsPage() {
        MessageMainActivity main = open(MessageMainActivity.class, new Intent(app(), MessageMainActivity.class));
        tap(main.findViewById(R.id.btn_sys_msg));
        next(main, LoginTwoActivity.class);

        tap(main.findViewById(R.id.btn_platform_notice));
        PlatformMessageActivity notices = open(PlatformMessageActivity.class, next(main, PlatformMessageActivity.class));
        ListView noticeList = notices.findViewById(R.id.list);
        waitUntil(() -> noticeList.getAdapter().getCount() == 10);
        assertEquals("五一劳动节放假通知", rowTitle(noticeList, 0));
        // A pull up from the list's end loads the next page.
        pull(notices.findViewById(R.id.refreshLayout), noticeList, true);
        waitUntil(() -> noticeList.getAdapter().getCount() == 11);
        assertEquals("平台上线公告", rowTitle(noticeList, 10));
        tapItem(noticeList, 0);
        Intent web = next(notices, WebInfoActivity.class);
        assertEquals("<h3>五一放假通知</h3><p>5月1日至3日配送照常。</p>", web.getStringExtra("content"));

        login(MEMBER);
        tap(main.findViewById(R.id.btn_sys_msg));
        SystemMessageActivity messages = open(SystemMessageActivity.class, next(main, SystemMessageActivity.class));
        ListView list = messages.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals("订单已发货", rowTitle(list, 0));
        pull(messages.findViewById(R.id.refreshLayout), list, true);
        waitUntil(() -> list.getAdapter().getCount() == 11);
        assertEquals("店铺上新", rowTitle(list, 10));
        pull(messages.findViewById(R.id.refreshLayout), list, false); // a refresh starts again at page 1
        waitUntil(() -> list.getAdapter().getCount() == 10);
    }

    /**
     * Sets the "isFist" flag in the "myinfo" preferences to false before opening MainActivity. The
     * call button then lists the platform's phones in a dialog, and picking the second one and its
     * first offer must start ACTION_DIAL with that number as a tel: URI.
     */
    @Test
    public void contactListsThePlatformPhonesAndDialsTheChosenOne() {
        app().getSharedPreferences("myinfo", Context.MODE_PRIVATE).edit().putBoolean("isFist", false).commit();
        MainActivity main = open(MainActivity.class, new Intent(app(), MainActivity.class));
        settle();
        tap(main.findViewById(R.id.btn_call));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_list) != null);
        ListView phones = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // The dialog's list is not laid out under Robolectric until its items are populated, so
        // texts would otherwise find no rows.
        shadowOf(phones).populateItems();
        assertEquals(Arrays.asList("4008008888", "13800000000"), texts(phones));
        tapItem(phones, 1);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拨打电话", shadowOf(offer).getTitle().toString());
        shadowOf(offer).clickOnItem(0);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000000"), dial.getData());
    }

    // ---------------------------------------------------------------- helpers

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Unlike AccountTest's build, this does not check that the Intent names the class.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Takes the next started Intent, which removes it from the shadow's queue, and fails if there
     * is none or it names another Activity.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String title(Activity a) {
        return text(a, R.id.tv_bar_title);
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.web_view);
    }

    /** A tap past the app's guards: FastDoubleClick takes one tap per 500 ms, butterknife one per main-loop pass. */
    private static void tap(View v) {
        // The sleep goes before the click so the previous tap's 500 ms window has passed.
        sleep();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * populateItems lays out the rows so the child at the position exists; the position is also
     * passed as the item id.
     */
    private static void tapItem(AdapterView<?> list, int position) {
        shadowOf(list).populateItems();
        sleep();
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts under a view, in order. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the first view, depth-first, whose text equals the given text exactly, or null if
     * none does.
     */
    private static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The goods names a grid shows. */
    private static List<String> names(AdapterView<?> grid) {
        shadowOf(grid).populateItems();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /**
     * For a page that already exists, instantiateItem returns its fragment, which gives that
     * page's grid.
     */
    private static AdapterView<?> grid(ViewPager pager, int page) {
        android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page);
        return f.getView().findViewById(R.id.gv_list);
    }

    /**
     * Builds the row from the adapter rather than reading a laid-out child, so rows beyond the
     * screen, such as position 10, can be read.
     */
    private static String rowTitle(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Scrolls the list to its end (or top) and pulls the refresh layout up (or down) past the trigger. */
    private static void pull(View layout, AbsListView list, boolean up) {
        list.setSelection(up ? list.getAdapter().getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // an earlier pull's header or footer closes
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = up ? layout.getHeight() - 20 : 20, step = up ? -40 : 40;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
    }

    /** The ids (under {@code key}) in the member's collections at the stand-in. */
    private static List<String> collected(String list, String key) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : call("app/userCollectionApi/auth/" + list, new FormBody.Builder().build()).getAsJsonObject().getAsJsonArray("listMap")) {
            ids.add(e.getAsJsonObject().get(key).getAsString());
        }
        return ids;
    }
}
