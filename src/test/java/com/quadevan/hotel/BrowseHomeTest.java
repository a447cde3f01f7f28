/*
 * Robolectric tests that drive MainActivity, SearchActivity and ShoppingListActivity through their
 * real views and check what the back end returns through them, using AppTestBase's waitUntil,
 * settle, call and login. Each test launches an activity, triggers taps, drags and IME actions,
 * then waits on a condition or idles the main looper before asserting on view texts, toasts or the
 * next started Intent. ShadowDialog's shown list, the latest toast and each activity's queue of
 * started Intents persist between steps. That is why launch drains the queue first, and the
 * privacy test snapshots the dialog count. Taps on guarded views are preceded by later() so the
 * click guard does not swallow them.
 */
package com.quadevan.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.hotel.activity.MainActivity;
import com.quadevan.hotel.activity.WebInfoActivity;
import com.quadevan.hotel.activity.home.SearchActivity;
import com.quadevan.hotel.activity.home.ShoppingDetailsActivity;
import com.quadevan.hotel.activity.home.ShoppingListActivity;
import com.quadevan.hotel.activity.home.StoreInfoActivity;
import com.quadevan.hotel.activity.login.LoginTwoActivity;
import com.quadevan.shop88.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;

/** First run, home, categories and goods lists, search, bottom menu (as a guest unless said). */
public class BrowseHomeTest extends AppTestBase {

    /**
     * The first launch must show a dialog with an agree button whose WebView holds the privacy
     * text. Tapping agree closes it, and a second launch must show no dialog that has that button.
     */
    @Test
    public void firstRunShowsPrivacyDialogOnce() {
        MainActivity main = launch();
        // The dialog can appear after setup returns, so the test polls until privacyDialog finds
        // it showing.
        waitUntil(() -> privacyDialog() != null);
        Dialog dialog = privacyDialog();
        WebView web = dialog.findViewById(R.id.webview);
        // The text reaches the WebView through loadDataWithBaseURL, so the shadow's last call
        // holds it. Only a substring is checked.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("我们仅在提供服务所必需的范围内收集"));
        dialog.findViewById(R.id.btnAgree).performClick();
        assertFalse(dialog.isShowing());
        // As a guest the unread-message dot stays invisible; the owner test expects it VISIBLE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.view_point).getVisibility());

        // ShadowDialog keeps every dialog shown in this test. Counting them here lets the loop
        // below check only those from the second launch.
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        settle();
        for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertNull(d.findViewById(R.id.btnAgree));
        }
    }

    /** Logged in as the shop owner, who has one unread message (red dot). */
    @Test
    public void homeShowsBannersNoticesMenuAndPagedPromotions() {
        // Adds 新白菜1..9 and leaves the owner logged in, so the red dot shows. The first page then
        // holds the six seeded goods and 新白菜1..4.
        addPromotedGoods(1, 9);
        MainActivity main = launch();
        AdapterView<?> grid = main.findViewById(R.id.gv_list);
        assertEquals(Arrays.asList("山东大白菜", "有机菠菜", "精品土鸡蛋", "土猪五花肉", "海南香蕉", "丹东草莓", "新白菜1", "新白菜2", "新白菜3", "新白菜4"),
                texts(grid, R.id.tv_name));
        // All texts of the first cell, in layout order. Entries 1 to 3 follow the name and are the
        // price, the second price and the buyer count.
        assertEquals(Arrays.asList("￥2.50", "￥3.00", "120人购买"), texts(grid.getChildAt(0), -1).subList(1, 4));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_point).getVisibility());
        ViewGroup banner = main.findViewById(R.id.loop_viewpager);
        // Child 1 of the banner layout has one child per banner, so four banners are expected.
        assertEquals(4, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        assertEquals("丹东草莓限时特价", currentNotice(main));
        ViewPager menu = main.findViewById(R.id.viewpager);
        // All six modules listed next sit on the menu pager's single page.
        assertEquals(1, menu.getAdapter().getCount());
        assertEquals(Arrays.asList("叶菜类", "根茎类", "热带水果", "浆果", "鲜肉", "禽蛋"), texts(menu, R.id.tv_module_content));

        View refresh = main.findViewById(R.id.refreshLayout);
        // The list scrolls inside the refresh layout; it is moved far down so the upward drag
        // reaches load-more instead of scrolling.
        View scroll = ((ViewGroup) refresh).getChildAt(0);
        scroll.scrollTo(0, 100000);
        pull(refresh, -600);
        // Fifteen promoted goods with ten per page: page 2 adds the last five, ending with 新白菜9.
        waitUntil(() -> grid.getCount() == 15);
        assertEquals("新白菜9", texts(grid, R.id.tv_name).get(14));
        addPromotedGoods(10, 15); // the stand-in now has a page 3, but the app knows of 2 pages only
        scroll.scrollTo(0, 100000);
        pull(refresh, -600);
        settle();
        // Although the server now has more, a further pull adds nothing and the count stays 15.
        assertEquals(15, grid.getCount());

        // The owner takes goods 101 off sale. A downward pull from the top then reloads page 1
        // only, so the grid drops back from 15 to 10 rows and starts with 有机菠菜.
        call("goodsApi/auth/updateGoodsState", new FormBody.Builder().add("id", "101").add("state", "0").build());
        scroll.scrollTo(0, 0);
        pull(refresh, 600);
        waitUntil(() -> grid.getCount() == 10);
        assertEquals("有机菠菜", texts(grid, R.id.tv_name).get(0));
    }

    @Test
    public void bannersNoticesAndMenuRouteBySkipWay() {
        MainActivity main = launch();
        // Child 0 of the looping banner layout is the ViewPager that holds the pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.loop_viewpager)).getChildAt(0);
        tapBanner(banner, 0);
        assertRoute(main, ShoppingDetailsActivity.class, "id", "102");
        tapBanner(banner, 1);
        assertRoute(main, StoreInfoActivity.class, "id", "2");
        tapBanner(banner, 2);
        assertRoute(main, WebInfoActivity.class, "title", "图文详情", "content", "<h3>春季鲜蔬节</h3><p>全场蔬菜满50元包邮。</p>");
        tapBanner(banner, 3);
        // The URL banner carries both a typeurl extra set to "url" and the address itself under
        // "url".
        assertRoute(main, WebInfoActivity.class, "title", "图文详情", "typeurl", "url", "url", "http://203.0.113.10:9001/vegetables/html/aboutUs");

        TextSwitcher notice = main.findViewById(R.id.sc_textview);
        // Each tap is preceded by later() because the click guard would drop a tap that comes
        // within 500 ms of the previous one.
        later();
        notice.getCurrentView().performClick();
        assertRoute(main, ShoppingDetailsActivity.class, "id", "203");
        // Advancing the looper 3.6 s lets the switcher move on to the next notice, which routes to
        // a store instead of goods.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals("鲜农蔬菜店新店开业", currentNotice(main));
        later();
        notice.getCurrentView().performClick();
        assertRoute(main, StoreInfoActivity.class, "id", "1");

        ViewPager menu = main.findViewById(R.id.viewpager);
        AdapterView<?> page = (AdapterView<?>) menu.getChildAt(0);
        later();
        // Position 2 of the first menu page is 热带水果, the third module listed on the home page,
        // whose id is 21.
        page.performItemClick(page.getChildAt(2), 2, 2);
        assertRoute(main, ShoppingListActivity.class, "id", "21", "typeName", "热带水果");
    }

    @Test
    public void categoriesOpenAFilteredSortedPagedGoodsList() {
        addPromotedGoods(1, 9);
        // addPromotedGoods leaves the owner logged in; clearing the token makes this test run as a
        // guest again.
        SharedPreferencesUtils.setParam("u_token", "");
        MainActivity main = launch();
        later();
        click(main.findViewById(R.id.menu_classif));
        ListView left = main.findViewById(R.id.main_left_recycle);
        ListView right = main.findViewById(R.id.main_right_recycle);
        // Both the left category list and the header image on the right must be ready before any
        // tap.
        waitUntil(() -> left.getCount() == 3 && main.findViewById(R.id.gimg).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("蔬菜", "水果", "肉禽蛋"), texts(left, R.id.tv_type));
        later();
        right.findViewById(R.id.gimg).performClick();
        assertRoute(main, ShoppingDetailsActivity.class, "id", "202");
        // Right row 0 is the header image, so row 2 is the second category, 水果, and lists its
        // subtypes.
        assertEquals(Arrays.asList("热带水果", "浆果"), texts(row(right, 2), R.id.tv_type_name));
        // Tapping a left category scrolls the right list to it and moves the marker view to that
        // left row.
        left.performItemClick(left.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(right.getFirstVisiblePosition() > 0);
        assertEquals(View.VISIBLE, row(left, 1).findViewById(R.id.view).getVisibility());
        assertEquals(View.GONE, row(left, 0).findViewById(R.id.view).getVisibility());
        // scrolling the right list by hand marks the category at its top; its row 0 is the header image
        AbsListView.OnScrollListener scrolled = shadowOf(right).getOnScrollListener();
        scrolled.onScrollStateChanged(right, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // A first visible item of 3, minus the header row, is category index 2 (肉禽蛋), so left row
        // 2 gets the marker.
        scrolled.onScroll(right, 3, 1, right.getCount());
        scrolled.onScrollStateChanged(right, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, row(left, 2).findViewById(R.id.view).getVisibility());
        assertEquals(View.GONE, row(left, 1).findViewById(R.id.view).getVisibility());

        // Right row 1 is 蔬菜; its grid's item 0 is 叶菜类, id 11, sent with position 0.
        AdapterView<?> vegetables = row(right, 1).findViewById(R.id.gv_list);
        later();
        vegetables.performItemClick(vegetables.getChildAt(0), 0, 0);
        Intent intent = assertRoute(main, ShoppingListActivity.class, "id", "11", "typeName", "叶菜类");
        assertEquals(0, intent.getIntExtra("position", -1));

        ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class, intent).setup().get();
        waitUntil(() -> list.findViewById(R.id.gv_list) != null); // the grid joins the window with the category menu
        AdapterView<?> goods = list.findViewById(R.id.gv_list);
        // 叶菜类 holds two seeded goods plus the nine added, 11 in all: ten on page 1, and one more
        // after the pull.
        waitUntil(() -> goods.getCount() == 10);
        assertEquals(Arrays.asList("山东大白菜", "有机菠菜"), texts(goods, R.id.tv_name).subList(0, 2));
        // Selecting the last row puts the grid at its end, so the upward drag asks for page 2.
        goods.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(list.findViewById(R.id.refreshLayout), -600);
        waitUntil(() -> goods.getCount() == 11);

        // Child 0 of the drop-down menu is its tab strip. Text index 1 is the label of child 2,
        // the sort tab, so child 1 holds no text.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.dropDownMenu)).getChildAt(0);
        assertEquals("叶菜类", texts(tabs, -1).get(0));
        tabs.getChildAt(0).performClick();
        // The subtype list opens under tab 0; picking 菠菜 filters to one goods and renames the tab.
        tap(list, "菠菜");
        waitUntil(() -> goods.getCount() == 1);
        assertEquals(Arrays.asList("有机菠菜"), texts(goods, R.id.tv_name));
        assertEquals("菠菜", texts(tabs, -1).get(0));
        tabs.getChildAt(0).performClick();
        tap(list, "根茎类");
        // Two "全部" entries are shown once 根茎类 is opened; the second one is the entry for that
        // category.
        tap(list, "全部", 1);
        waitUntil(() -> texts(goods, R.id.tv_name).equals(Arrays.asList("黄心土豆", "白萝卜")));
        // Pairs of sort label and expected first goods. 价格最低 alternates with the others so every
        // step changes the first name and waitUntil sees a real reload.
        String[][] sorts = {{"价格最低", "白萝卜"}, {"价格最高", "黄心土豆"}, {"价格最低", "白萝卜"}, {"销量最高", "黄心土豆"},
                {"价格最低", "白萝卜"}, {"智能排序", "黄心土豆"}};
        for (String[] sort : sorts) {
            tabs.getChildAt(2).performClick();
            tap(list, sort[0]);
            waitUntil(() -> texts(goods, R.id.tv_name).get(0).equals(sort[1]));
            assertEquals(sort[0], texts(tabs, -1).get(1));
        }
    }

    @Test
    public void searchFindsGoodsOrShopsAndSwitchingTabReruns() {
        MainActivity main = launch();
        later();
        click(main.findViewById(R.id.btn_search));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText text = search.findViewById(R.id.btn_search);
        ViewPager pager = search.findViewById(R.id.viewpager);

        ShadowToast.reset();
        // The IME action is handled with this field as the activity's focused view, as it would be
        // on a device.
        shadowOf(search).setCurrentFocus(text);
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        text.setText("果");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Pager child 0 is the goods page.
        AdapterView<?> goods = pager.getChildAt(0).findViewById(R.id.gv_list);
        waitUntil(() -> goods.getCount() > 0);
        assertEquals(Arrays.asList("台农芒果"), texts(goods, R.id.tv_name));

        tap(search, "商铺");
        // The shop page is built only when its tab is first shown, so shops returns null until
        // then.
        waitUntil(() -> shops(pager) != null && shops(pager).getCount() > 0);
        assertEquals(Arrays.asList("果香果园"), texts(shops(pager), R.id.tv_store_name));

        text.setText("蔬菜店");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> texts(shops(pager), R.id.tv_store_name).equals(Arrays.asList("鲜农蔬菜店")));
        tap(search, "商品");
        waitUntil(() -> goods.getCount() == 0);
        // No goods match 蔬菜店, so the empty-state layout shows.
        assertEquals(View.VISIBLE, pager.getChildAt(0).findViewById(R.id.layout_nodata).getVisibility());

        text.setText("  ");
        ShadowToast.reset();
        tap(search, "商铺");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(Arrays.asList("鲜农蔬菜店"), texts(shops(pager), R.id.tv_store_name));
    }

    /** A new search drops the old query's pages, and its text reaches the back end whole. */
    @Test
    public void newSearchReplacesAllPagesOfTheOldOne() throws ReflectiveOperationException {
        addPromotedGoods(1, 9); // 白菜 now has 11 goods: two pages
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText text = search.findViewById(R.id.btn_search);
        shadowOf(search).setCurrentFocus(text);
        AdapterView<?> goods = ((ViewPager) search.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.gv_list);
        // The first page of 白菜 fills the grid with 10 of its 11 goods.
        text.setText("白菜");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> goods.getCount() == 10);

        text.setText("果");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View refresh = ((ViewPager) search.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.refreshLayout);
        // Loading more right after a new search must not append page 2 of the old query.
        loadMoreListener(refresh).onLoadMore((RefreshLayout) refresh); // before the new first page has come
        waitUntil(() -> goods.getCount() != 10);
        // settle lets any late page land, so the assertion sees the final grid.
        settle();
        assertEquals(Arrays.asList("台农芒果"), texts(goods, R.id.tv_name));

        text.setText("果&"); // sent as it is, not cut at the "&"
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Were the text cut at "&", "果" would match 台农芒果; zero results show the whole text was
        // sent.
        waitUntil(() -> goods.getCount() == 0);
    }

    @Test
    public void recreatedMainShowsOnlyTheChosenTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ((AdapterView<?>) controller.get().findViewById(R.id.gv_list)).getCount() > 0);
        later();
        click(controller.get().findViewById(R.id.menu_classif));
        controller.recreate(); // as after a rotation: the fragment manager brings both tabs back
        settle();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertFalse(fragments.findFragmentByTag("tag1").isHidden());
        assertTrue(fragments.findFragmentByTag("tag2").isHidden());
    }

    @Test
    public void bottomMenuSendsGuestToLoginAndDoubleBackLeaves() {
        MainActivity main = launch();
        click(main.findViewById(R.id.menu_buycar));
        assertEquals(LoginTwoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.menu_my));
        assertEquals(LoginTwoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((CheckedTextView) main.findViewById(R.id.menu_home)).isChecked());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tag3"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tag4"));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次回到桌面", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private MainActivity launch() {
        // Waits for the home grid's first page, then settles and discards the Intents started
        // during launch so assertRoute sees only what a tap starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ((AdapterView<?>) main.findViewById(R.id.gv_list)).getCount() > 0);
        settle();
        drain(main);
        return main;
    }

    /** FastDoubleClick lets a tap through only 500 ms after the last one. */
    private static void later() {
        try {
            // Thread.sleep lets real time pass, which idling the looper does not; 520 ms gives 20
            // ms of margin over the guard's 500 ms.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view of this adapter position (it must be laid out). */
    private static View row(ListView list, int position) {
        // getChildAt counts only laid-out rows. With first visible position 2, position 3 is child
        // 1, and a row off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Drops the Activities started so far (the permission request). */
    private static void drain(Activity a) {
        // Each call removes one queued Intent, so the empty loop runs until the queue is empty.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    /**
     * extras are key, value pairs compared as string extras, and an odd count throws. The Intent
     * is returned for further checks.
     */
    private static Intent assertRoute(Activity from, Class<?> to, String... extras) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], next.getStringExtra(extras[i]));
        }
        return next;
    }

    /** Shows banner page k and taps it. */
    private static void tapBanner(ViewPager pager, int k) {
        later();
        // The loop pager's item index grows past four, so current - current % 4 is the start of
        // the current cycle. For example 1001 - 1 + 2 = 1002 for k = 2.
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % 4 + k, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        fail("no banner page shown");
    }

    /** A finger drag over the middle of the view by dy pixels (down positive). */
    private static void pull(View v, int dy) {
        // All events share down time t. The first move of 30 px in the drag direction starts the
        // drag, the second reaches the full distance, and 2 s of idling lets the refresh or
        // load-more finish.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 30, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void tap(Activity a, String text) {
        tap(a, text, 0);
    }

    /** Taps the last of nth + 1 shown views with exactly this text (in layout order). */
    private static void tap(Activity a, String text, int nth) {
        // The 100 ms idle lets a drop-down finish opening before views are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<TextView> found = new ArrayList<>();
        for (TextView v : textViews(a.getWindow().getDecorView(), new ArrayList<>())) {
            if (v.isShown() && text.contentEquals(v.getText())) found.add(v);
        }
        // Exactly nth + 1 matches are required, so a further visible view with the same text fails
        // the test.
        assertEquals(text, nth + 1, found.size());
        found.get(nth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's load-more listener on a pull-to-refresh layout. */
    static OnRefreshLoadMoreListener loadMoreListener(View refresh) throws ReflectiveOperationException {
        // getDeclaredField looks only at the layout's own class, not its superclasses.
        java.lang.reflect.Field f = refresh.getClass().getDeclaredField("loadMoreListener");
        f.setAccessible(true);
        return (OnRefreshLoadMoreListener) f.get(refresh);
    }

    private static AdapterView<?> shops(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page containing R.id.list is the shop page, whatever its position among the
            // pager's children.
            if (pager.getChildAt(i).findViewById(R.id.list) != null) return pager.getChildAt(i).findViewById(R.id.list);
        }
        return null;
    }

    private static String currentNotice(Activity a) {
        // String.valueOf turns the CharSequence from getText into a String for comparison.
        return String.valueOf(((TextView) ((TextSwitcher) a.findViewById(R.id.sc_textview)).getCurrentView()).getText());
    }

    private static Dialog privacyDialog() {
        // Returns the first dialog still showing that has the agree button, or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.btnAgree) != null) return d;
        return null;
    }

    /** Texts of the TextViews with this id (-1: any) under root, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView v : textViews(root, new ArrayList<>())) if (id == -1 || v.getId() == id) out.add(String.valueOf(v.getText()));
        return out;
    }

    private static List<TextView> textViews(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        // Depth first with the parent before its children, which gives layout order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) textViews(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The shop owner adds goods 新白菜from..to of 白菜 at from.00..to.00, on promotion (original price 20.00); stays logged in. */
    static void addPromotedGoods(int from, int to) {
        // Logs in as owner on every call. k runs from from to to inclusive, so (1, 9) adds nine
        // goods, priced k.00 under type 111.
        login(OWNER);
        for (int k = from; k <= to; k++) {
            call("goodsApi/auth/saveGoods", new FormBody.Builder().add("imgList", "uploadFile/seed/goods101.png")
                    .add("commodityName", "新白菜" + k).add("typeIds", "111").add("sku", "").add("price", k + ".00")
                    .add("stock", "10").add("detail", "").add("norms", "").add("orginPrice", "20.00").build());
        }
    }
}
