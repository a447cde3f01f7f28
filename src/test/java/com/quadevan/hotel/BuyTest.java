/*
 * Drives the member's shopping screens under Robolectric against the BackendServer held as server:
 * goods pages and their SKU dialogs, the cart fragment, the confirm-order screen with address
 * picking and payment, and the order list and order details. Tests act through taps and item
 * clicks that are spaced by a click gap shared across the class. Outcomes are read in two ways:
 * from the TextViews of visible views, found by a recursive walk, and from the server, by API
 * calls or by reflection into its private data. Screens the app starts are built from the Intent
 * it recorded, and their results are handed back with receiveResult.
 */
package com.quadevan.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadevan.hotel.activity.MainActivity;
import com.quadevan.hotel.activity.home.ConfirmOrderActivity;
import com.quadevan.hotel.activity.home.ShoppingDetailsActivity;
import com.quadevan.hotel.activity.personal.address.AddressManageActivity;
import com.quadevan.hotel.activity.personal.order.OrderDetailsActivity;
import com.quadevan.hotel.activity.personal.order.OrderListActivity;
import com.quadevan.hotel.sku.NumberUtils;
import com.quadevan.shop88.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import backend.BackendServer;
import ren.qinc.numberbutton.NumberButton;

/** Buying: add to cart, the cart, confirm order and pay, my orders and order details, as the member 13800000001. */
@Config(qualifiers = "w400dp-h4000dp")
public class BuyTest extends AppTestBase {

    @Test
    public void addToCartFromGoodsPageWithAndWithoutSku() {
        login(MEMBER);
        // Goods 103 has spec values in its dialog. Choosing 5斤 and 内蒙古 and one plus from the
        // starting 1 gives 2 pieces, so the server's cart then holds product 1032 with number 2.
        View sku = skuDialog(details("103"), R.id.btn_addCar);
        tap(byText(sku, "5斤"));
        tap(byText(sku, "内蒙古"));
        tap(byText(sku, "＋"));
        assertTrue(texts(sku).contains("已选：\"5斤\" \"内蒙古\" 2件"));
        expectToast(() -> tap(byText(sku, "确定")), "添加购物车成功！");
        // Goods 104 offers no spec values to choose, so its id is also the product id; two pluses
        // from 1 give 3.
        View plain = skuDialog(details("104"), R.id.btn_addCar);
        tap(byText(plain, "＋"));
        tap(byText(plain, "＋"));
        expectToast(() -> tap(byText(plain, "确定")), "添加购物车成功！");

        // Checked at the server first, then on screen: the SKU row is found by its spec label and
        // the plain row by its goods name.
        assertEquals(Integer.valueOf(2), cartNumber("1032"));
        assertEquals(Integer.valueOf(3), cartNumber("104"));
        View list = cartView(openCart()).findViewById(R.id.cart_expandablelistview);
        assertEquals("黄心土豆", text(row(list, "规格-5斤,产地-内蒙古").findViewById(R.id.tv_shopname)));
        assertEquals("2", text(numberButton(list, "规格-5斤,产地-内蒙古").getEditText()));
        assertEquals("3", text(numberButton(list, "白萝卜").getEditText()));
    }

    @Test
    public void cartChecksQuantitiesDeletesAndChecksOut() {
        login(MEMBER);
        MainActivity main = openCart();
        View cart = cartView(main);
        View list = cart.findViewById(R.id.cart_expandablelistview);
        // Only all-Chinese texts other than the delete label are kept, which leaves shop names and
        // goods names in the order shown, each shop header followed by its goods.
        assertEquals(List.of("果香果园", "小米蕉", "进口蓝莓", "鲜农蔬菜店", "有机菠菜", "山东大白菜"),
                texts(list).stream().filter(t -> t.matches("[\\u4e00-\\u9fa5]+") && !t.equals("删除")).collect(Collectors.toList()));
        // Totals trace: one spinach at 3.80 gives 3.80 for 1, checking the 果香果园 group adds its
        // four pieces for 60.00 and 5, and check-all adds the rest for 65.00 and 7. The count is
        // the sum of quantities, not of rows.
        tap(row(list, "有机菠菜").findViewById(R.id.cb_child));
        assertTotal(cart, "3.80", 1);
        tap(row(list, "果香果园").findViewById(R.id.layout_group));
        assertTotal(cart, "60.00", 5);
        tap(cart.findViewById(R.id.cb_all));
        assertTotal(cart, "65.00", 7);

        // plus, then minus to the same number on another row (the second must still be sent), then typed
        tap(numberButton(list, "有机菠菜").getChildAt(2));
        // Each wait on cartNumber holds back the next tap until the server has stored the new
        // number.
        waitUntil(() -> Integer.valueOf(2).equals(cartNumber("1021")));
        tap(numberButton(list, "进口蓝莓").getChildAt(0));
        waitUntil(() -> Integer.valueOf(2).equals(cartNumber("2041")));
        type(list, "山东大白菜", "5");
        waitUntil(() -> Integer.valueOf(5).equals(cartNumber("101")));
        // 10 pieces comes from the earlier 7, plus one spinach, minus one blueberry, and cabbage
        // going from 2 to 5.
        assertTotal(cart, "60.50", 10);

        // Removing 小米蕉, a single piece at 8.80, takes 60.50 down to 51.70 and 10 pieces down to 9;
        // the null cartNumber shows the server row is gone too.
        tap(row(list, "小米蕉").findViewById(R.id.btnDelete));
        waitUntil(() -> !texts(list).contains("小米蕉"));
        assertNull(cartNumber("205"));
        assertTotal(cart, "51.70", 9);

        // Check-all is tapped while everything is checked, so it unchecks all. The title button
        // then switches the cart into delete mode, where the balance button removes only the
        // checked rows.
        tap(cart.findViewById(R.id.cb_all));
        tap(cart.findViewById(R.id.btn_title_right2));
        assertEquals("删除", text(cart.findViewById(R.id.btn_balance)));
        tap(row(list, "山东大白菜").findViewById(R.id.cb_child));
        tap(cart.findViewById(R.id.btn_balance));
        waitUntil(() -> !texts(list).contains("山东大白菜"));
        assertNull(cartNumber("101"));
        // Leaving delete mode lets the balance button check out again.
        tap(cart.findViewById(R.id.btn_title_right2));

        // Two spinach at 3.80 and two blueberries make 39.20 for 4, so each blueberry is 15.80.
        // Checkout passes the checked cart entries' ids, 703 and 702, in the ids extra.
        tap(row(list, "有机菠菜").findViewById(R.id.cb_child));
        tap(row(list, "进口蓝莓").findViewById(R.id.cb_child));
        assertTotal(cart, "39.20", 4);
        tap(cart.findViewById(R.id.btn_balance));
        Intent next = nextStarted(main);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("703,702", next.getStringExtra("ids"));
        // Robolectric records a started Intent but does not start the screen itself, so the
        // confirm screen is built from that Intent.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        waitUntil(() -> texts(confirm.getWindow().getDecorView()).contains("总额：￥39.20"));
        assertTrue(texts(confirm.findViewById(R.id.lv_ord_list)).containsAll(List.of("有机菠菜", "x2", "进口蓝莓", "x2")));
    }

    @Test
    public void cartRefusesNothingCheckedNoStockAndTooMany() {
        login(MEMBER);
        MainActivity main = openCart();
        View cart = cartView(main);
        View list = cart.findViewById(R.id.cart_expandablelistview);
        // With nothing checked, checkout is refused in delete mode as well as in checkout mode.
        expectToast(() -> tap(cart.findViewById(R.id.btn_balance)), "请选择商品!");
        tap(cart.findViewById(R.id.btn_title_right2));
        expectToast(() -> tap(cart.findViewById(R.id.btn_balance)), "请选择商品!");
        tap(cart.findViewById(R.id.btn_title_right2));
        tap(row(list, "小米蕉").findViewById(R.id.cb_child));
        // Checking 小米蕉 and checking out gives a low-stock toast that names it. Typing 201 for
        // cabbage is refused with the plain low-stock toast.
        expectToast(() -> tap(cart.findViewById(R.id.btn_balance)), "「小米蕉」库存不足");
        expectToast(() -> type(list, "山东大白菜", "201"), "库存不足");
        // No screen was started and cabbage stays at 2 at the server, so the refused number was
        // not sent; the total still counts only the one checked 小米蕉 at 8.80.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Integer.valueOf(2), cartNumber("101"));
        assertTotal(cart, "8.80", 1);
    }

    @Test
    public void priceRoundingReadsBackInALocaleWithADecimalComma() {
        // The default locale is saved and restored in finally, so later tests keep their
        // formatting even when the assertion fails.
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // Under a locale that writes the rounded text as "2,13", the result must still come
            // back as exactly 2.13, with a delta of 0.
            assertEquals(2.13, NumberUtils.formatNumberReturnDouble(2.125, "0.00"), 0);
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void buyNowConfirmsWithPickedAddressAndPayStaysUnpaid() throws ReflectiveOperationException {
        login(MEMBER);
        ShoppingDetailsActivity goods = details("202");
        // Buy now with the 5斤/海南 SKU and one plus passes productId 2022 and number 2 as extras
        // instead of cart ids.
        View sku = skuDialog(goods, R.id.btn_buy);
        tap(byText(sku, "5斤"));
        tap(byText(sku, "海南"));
        tap(byText(sku, "＋"));
        tap(byText(sku, "确定"));
        Intent next = nextStarted(goods);
        assertEquals("2022", next.getStringExtra("productId"));
        assertEquals("2", next.getStringExtra("number"));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        // The default address is filled in. The total of 59.80 is two pieces of that SKU, so each
        // piece is 29.90.
        waitUntil(() -> text(confirm, R.id.tv_name).equals("张小菜"));
        assertEquals("北京市北京市朝阳区建国路88号1单元101", text(confirm, R.id.tv_address));
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("总额：￥59.80"));
        assertTrue(texts(confirm.findViewById(R.id.lv_ord_list)).containsAll(List.of("果香果园", "台农芒果", "规格-5斤,产地-海南", "x2")));

        // Tapping the address opens the address list with the form extra xz. There an item click
        // finishes the list with the chosen address, which is handed back with the same Intent.
        tap(confirm.findViewById(R.id.layout_yesaddr));
        Intent pick = nextStarted(confirm);
        assertEquals("xz", pick.getStringExtra("form"));
        AddressManageActivity addresses = Robolectric.buildActivity(AddressManageActivity.class, pick).setup().get();
        ListView lv = addresses.findViewById(R.id.list);
        waitUntil(() -> lv.getChildCount() == 2);
        // Position 1 is the second of the two listed addresses.
        itemClick(lv, 1);
        assertTrue(addresses.isFinishing());
        shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("北京市北京市海淀区中关村大街1号", text(confirm, R.id.tv_address));

        // Paying with Alipay fails with code 2, yet the order is stored unpaid with the chosen pay
        // type and the newly picked address.
        tap(confirm.findViewById(R.id.ctv_pay_ailpay));
        expectToast(() -> tap(confirm.findViewById(R.id.tv_commit)), "支付异常！code=2");
        List<JsonObject> mine = unpaidOrders();
        assertEquals(1, mine.size());
        assertEquals("alipay 北京市北京市海淀区中关村大街1号", mine.get(0).get("payType").getAsString() + " " + mine.get(0).get("address").getAsString());
        assertEquals("2022", mine.get(0).getAsJsonArray("items").get(0).getAsJsonObject().get("productId").getAsString());

        // Paying again with WeChat fails with code 3 and still leaves a single unpaid order, now
        // with payType wechat.
        tap(confirm.findViewById(R.id.ctv_pay_wx));
        expectToast(() -> tap(confirm.findViewById(R.id.tv_commit)), "支付异常！code=3");
        mine = unpaidOrders();
        assertEquals(1, mine.size());
        assertEquals("wechat", mine.get(0).get("payType").getAsString());
        // Failed payments keep the screen open, and going back sets result code 101.
        assertFalse(confirm.isFinishing());
        confirm.onBackPressed();
        assertEquals(101, shadowOf(confirm).getResultCode());
    }

    @Test
    public void confirmOrderRefusesNoAddress() throws ReflectiveOperationException {
        login(MEMBER);
        // Deleting both of the member's addresses at the server makes the confirm screen for cart
        // entry 702 show the no-address layout.
        call("app/addressApi/auth/deleteAddress.app", new okhttp3.FormBody.Builder().add("id", "301").build());
        call("app/addressApi/auth/deleteAddress.app", new okhttp3.FormBody.Builder().add("id", "302").build());
        Intent intent = new Intent(app(), ConfirmOrderActivity.class).putExtra("ids", "702");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        waitUntil(() -> texts(confirm.getWindow().getDecorView()).contains("总额：￥3.80"));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.layout_noaddr).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.layout_yesaddr).getVisibility());
        // Commit is refused and no unpaid order is created.
        expectToast(() -> tap(confirm.findViewById(R.id.tv_commit)), "请选择收货地址!");
        assertEquals(0, unpaidOrders().size());
    }

    @Test
    public void myOrdersTabsPagingCancelConfirmAndDelete() throws ReflectiveOperationException {
        // Eight added orders plus the member's five seeded ones make 13, so 全部 first shows 10 and
        // a pull-up loads the other 3.
        addPaidOrders(8);
        login(MEMBER);
        MainActivity main = main();
        tap(main.findViewById(R.id.menu_my));
        tap(main.findViewById(R.id.personal_order_all));
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, nextStarted(main)).setup().get();
        ListView all = tab(orders, "全部");
        waitUntil(() -> all.getCount() == 10);
        pullUp(all);
        waitUntil(() -> all.getCount() == 13);

        ListView wait = tab(orders, "待发货");
        // The 待发货 tab holds 9 orders: the eight copies plus 401.
        waitUntil(() -> wait.getCount() == 9);
        assertTrue(texts(wait).contains("待卖家发货") && !texts(wait).contains("卖家已发货"));
        // Cancelling 401 through the confirm dialog drops the tab to 8 and sets state 3 at the
        // server.
        tap(orderRow(wait, "SO20190401100000401", R.id.btn_cancel_ord));
        dialogOk();
        waitUntil(() -> wait.getCount() == 8);
        assertEquals("3", state("401"));

        ListView receive = tab(orders, "待收货");
        // The 待收货 tab holds only 402. Confirming receipt empties it and sets state 2.
        waitUntil(() -> receive.getCount() == 1 && texts(receive).contains("卖家已发货"));
        tap(receive.getChildAt(0).findViewById(R.id.btn_confirm_ord));
        dialogOk();
        waitUntil(() -> receive.getCount() == 0);
        assertEquals("2", state("402"));

        ListView done = tab(orders, "已完成");
        // The 已完成 tab now holds three orders, 402 first. The dialogs are reset before the long
        // press so that dialogOk finds the delete dialog it opens, which leaves two rows and drops
        // 402 from the server's list.
        waitUntil(() -> done.getCount() == 3 && texts(done).contains("交易成功"));
        ShadowAlertDialog.reset();
        done.getChildAt(0).findViewById(R.id.layout_root).performLongClick();
        dialogOk();
        waitUntil(() -> done.getCount() == 2);
        assertFalse(listed("402"));

        ListView again = tab(orders, "全部");
        // Back on 全部, long-pressing copy 907 opens no dialog. Order 404 can be deleted, which
        // drops the loaded rows to 9.
        waitUntil(() -> again.getCount() == 10 && texts(again).contains("交易取消"));
        ShadowAlertDialog.reset();
        orderRow(again, "SO20190101000000907", R.id.layout_root).performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        orderRow(again, "SO20190318080000404", R.id.layout_root).performLongClick();
        dialogOk();
        waitUntil(() -> again.getCount() == 9);
        assertFalse(listed("404"));
    }

    @Test
    public void orderDetailsShowsOrderAndCancelOrConfirmReloadsTheList() {
        login(MEMBER);
        // The list is built directly with page 0, and the member's five seeded orders load in one
        // page.
        Intent intent = new Intent(app(), OrderListActivity.class).putExtra("page", 0);
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        ListView all = tab(orders, "全部");
        waitUntil(() -> all.getCount() == 5);

        // Row 0 is 402, already shipped, so the details show only the confirm button. Confirming
        // finishes the details with 101, and after that is handed back, the reloaded list shows
        // the row as completed.
        OrderDetailsActivity sent = openDetails(orders, all, 0, "402");
        waitUntil(() -> text(sent, R.id.tv_ord_no).equals("订单编号：SO20190402110000402"));
        assertEquals("卖家已发货", text(sent, R.id.tv_ord_state));
        assertEquals("张小菜", text(sent, R.id.tv_name));
        assertEquals("北京市北京市朝阳区建国路88号1单元101", text(sent, R.id.tv_address));
        assertEquals("￥29.90", text(sent, R.id.tv_price));
        assertEquals("支付方式：支付宝", text(sent, R.id.tv_pay_way));
        assertEquals("发货时间：2019-04-02 18:00:00", text(sent, R.id.tv_send_time));
        assertTrue(texts(sent.findViewById(R.id.lv_shop_list)).contains("土猪五花肉"));
        assertEquals(View.VISIBLE, sent.findViewById(R.id.btn_confirm_ord).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.btn_cancel_ord).getVisibility());
        tap(sent.findViewById(R.id.btn_confirm_ord));
        dialogOk();
        waitUntil(sent::isFinishing);
        backToList(orders, sent);
        waitUntil(() -> "交易成功".equals(text(orderRow(all, "SO20190402110000402", R.id.tv_state))));
        assertEquals("2", state("402"));

        // Row 1 is 401, waiting for shipment, so only cancel is shown. Cancelling reloads the list
        // with that row cancelled and sets state 3.
        OrderDetailsActivity waiting = openDetails(orders, all, 1, "401");
        waitUntil(() -> text(waiting, R.id.tv_ord_no).equals("订单编号：SO20190401100000401"));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.btn_cancel_ord).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.btn_confirm_ord).getVisibility());
        tap(waiting.findViewById(R.id.btn_cancel_ord));
        dialogOk();
        waitUntil(waiting::isFinishing);
        backToList(orders, waiting);
        waitUntil(() -> "交易取消".equals(text(orderRow(all, "SO20190401100000401", R.id.tv_state))));
        assertEquals("3", state("401"));
    }

    // ------------------------------------------------------------ helpers

    private static ShoppingDetailsActivity details(String id) {
        // Builds the goods page for the id extra and waits until the goods name has loaded, so
        // callers can tap its buttons at once.
        Intent intent = new Intent(app(), ShoppingDetailsActivity.class).putExtra("id", id);
        ShoppingDetailsActivity a = Robolectric.buildActivity(ShoppingDetailsActivity.class, intent).setup().get();
        waitUntil(() -> text(a, R.id.tv_shopping_name).length() > 0);
        return a;
    }

    /** Taps the goods page button and returns the SKU dialog's content. */
    private static View skuDialog(ShoppingDetailsActivity goods, int button) {
        tap(goods.findViewById(button));
        // The SKU dialog is the latest dialog Robolectric has seen, so this must follow the tap
        // directly.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The launcher, on a device where its permissions were granted before. */
    private static MainActivity main() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    private static MainActivity openCart() {
        MainActivity main = main();
        tap(main.findViewById(R.id.menu_buycar));
        // Waiting for a known shop name makes sure the cart list has loaded before callers read
        // it.
        waitUntil(() -> texts(cartView(main)).contains("果香果园"));
        return main;
    }

    private static View cartView(MainActivity main) {
        // The cart is the fragment added under tag3; its view holds the list, the totals and the
        // buttons.
        return main.getSupportFragmentManager().findFragmentByTag("tag3").getView();
    }

    private static void assertTotal(View cart, String total, int count) {
        // The total is waited for because it changes after server replies. The count in the
        // balance label is the sum of checked quantities, for example 结算(4) for two plus two.
        waitUntil(() -> text(cart.findViewById(R.id.tv_total)).equals("合计:￥" + total));
        assertEquals("结算(" + count + ")", text(cart.findViewById(R.id.btn_balance)));
    }

    private static NumberButton numberButton(View list, String rowText) {
        return row(list, rowText).findViewById(R.id.number_button);
    }

    /** Touches a cart row's number and types a new one. */
    private static void type(View list, String rowText, String number) {
        TextView edit = numberButton(list, rowText).getEditText();
        // A down and an up at (5, 5), inside the field, reach the edit text as a touch would
        // before the text is set; settle then lets the change run.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        edit.setText(number);
        settle();
    }

    /** The number of the product in the stand-in's cart, null when it is not there. */
    private static Integer cartNumber(String productId) {
        // Reads the whole cart from the server: the outer array holds shops and each shopCarList
        // holds their rows. The first row with the product id wins.
        for (JsonElement g : call("auth/shopCar/getShopCarList", null).getAsJsonArray()) {
            for (JsonElement r : g.getAsJsonObject().getAsJsonArray("shopCarList")) {
                if (r.getAsJsonObject().get("productId").getAsString().equals(productId)) return r.getAsJsonObject().get("number").getAsInt();
            }
        }
        return null;
    }

    private static ListView tab(OrderListActivity orders, String title) {
        // Taps the title in the tab bar, then looks for the fragment whose type argument equals
        // that title and that has a view; tabs whose fragment has no view yet are passed over.
        tap(byText(orders.findViewById(R.id.magic), title));
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && title.equals(f.getArguments().getString("type")) && f.getView() != null) {
                return f.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** A view of the order's row; rows show no order number, so the adapter's item is matched. */
    private static View orderRow(ListView list, String indentNum, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i is the row at adapter position firstVisible + i. Its item is turned into
            // JSON with Gson, and the order number is searched for with its quotes, so a number
            // that is only a prefix of another does not match.
            if (new Gson().toJson(list.getItemAtPosition(list.getFirstVisiblePosition() + i)).contains("\"" + indentNum + "\"")) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no order " + indentNum);
    }

    private static OrderDetailsActivity openDetails(OrderListActivity orders, ListView list, int position, String id) {
        itemClick(list, position);
        Intent next = nextStarted(orders);
        // The started Intent must carry the expected order id, which also checks the row order in
        // the list.
        assertEquals(id, next.getStringExtra("id"));
        return Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
    }

    private static void backToList(OrderListActivity orders, OrderDetailsActivity details) {
        // The details screen finishes with 101. Passing 101 back with the details' own Intent is
        // what the list reacts to by reloading.
        assertEquals(101, shadowOf(details).getResultCode());
        shadowOf(orders).receiveResult(details.getIntent(), 101, null);
    }

    /** Scrolls the list to its end and drags its refresh layout up, as to load the next page. */
    private static void pullUp(ListView list) {
        // Climbs from the list up to the enclosing SmartRefreshLayout, which handles the drag.
        View layout = list;
        while (!(layout instanceof SmartRefreshLayout)) layout = (View) layout.getParent();
        // Selecting the last item scrolls the list to its end first, so that an upward drag loads
        // more instead of scrolling.
        list.setSelection(list.getCount() - 1);
        settle();
        // The drag starts 50 px above the bottom and moves 40 px up in each of 10 steps, 10 ms
        // apart. It lifts at 400 px above the start at 120 ms.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 50;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    private static void dialogOk() {
        // Clicks the dialog's own OK view, then resets so that the next getLatestAlertDialog
        // cannot return this dialog again.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_ok).performClick();
        ShadowAlertDialog.reset();
    }

    private static Intent nextStarted(Activity a) {
        // getNextStartedActivity consumes the Intent, so each started screen can be taken only
        // once.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** The stand-in's data object (read for what the app cannot list: unpaid or deleted orders). */
    private static Object db() throws ReflectiveOperationException {
        // Reads the running server's private db field by reflection.
        Field f = BackendServer.class.getDeclaredField("db");
        f.setAccessible(true);
        return f.get(server);
    }

    private static String state(String id) {
        // Returns the state as the server reports it; the tests expect "2" after a confirm and "3"
        // after a cancel.
        return call("indentApi/auth/findIndentInfo?id=" + id, null).getAsJsonObject().get("state").getAsString();
    }

    /** Whether the member's order list at the stand-in still holds the order. */
    private static boolean listed(String id) {
        // A pageSize of 99 fits all of the member's orders in one page, and an empty stateStr
        // lists every state; the check is a text search for the id pair in the JSON.
        return call("indentApi/auth/findIndentList?pageIndex=1&pageSize=99&stateStr=&userType=member", null).toString().contains("\"id\":\"" + id + "\"");
    }

    /** The member's unpaid orders at the stand-in, which the app never lists (the seed's are all paid). */
    private static List<JsonObject> unpaidOrders() throws ReflectiveOperationException {
        List<JsonObject> out = new ArrayList<>();
        // Holds the server's monitor while its data is turned to JSON, which keeps out any server
        // code that synchronizes on the same object; userId 1 is the member.
        synchronized (server) {
            for (JsonElement e : new Gson().toJsonTree(db()).getAsJsonObject().getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("userId").getAsString().equals("1") && !o.get("paid").getAsBoolean()) out.add(o);
            }
        }
        return out;
    }

    /** Adds paid waiting orders of the member (older copies of seed order 401), so that 全部 has a second page. */
    @SuppressWarnings("unchecked")
    private static void addPaidOrders(int n) throws ReflectiveOperationException {
        // Each copy is made by a JSON round trip of the first stored order with a new id, order
        // number and creation time. For example, i = 3 gives id 903 and an order number ending in
        // 903.
        Object db = db();
        Field f = db.getClass().getDeclaredField("orders");
        f.setAccessible(true);
        List<Object> orders = (List<Object>) f.get(db);
        Gson gson = new Gson();
        for (int i = 0; i < n; i++) {
            JsonObject o = gson.toJsonTree(orders.get(0)).getAsJsonObject();
            o.addProperty("id", "90" + i);
            o.addProperty("indentNum", "SO2019010100000090" + i);
            o.addProperty("createTime", "2019-01-0" + (i + 1) + " 10:00:00");
            orders.add(gson.fromJson(o, orders.get(0).getClass()));
        }
    }

    private static void expectToast(Runnable action, String text) {
        // Resetting first means an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        action.run();
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Holds the time of the last tap or item click and is shared by every test in this class. It
     * starts at 0, so the first tap does not wait.
     */
    private static long lastTap;

    /** Clicks as a user would: not sooner than the app's double-click guard allows. */
    private static void tap(View v) {
        sleepClickGap();
        // performClick must return true, meaning the view had a click listener.
        assertTrue(v.performClick());
        lastTap = System.currentTimeMillis();
        settle();
    }

    private static void itemClick(ListView list, int position) {
        sleepClickGap();
        // The row view is taken as getChildAt(position), so the position must count from a first
        // visible row of 0. No settle follows, so callers wait for whatever comes next.
        list.performItemClick(list.getChildAt(position), position, position);
        lastTap = System.currentTimeMillis();
    }

    private static void sleepClickGap() {
        while (System.currentTimeMillis() < lastTap + 520) LockSupport.parkNanos(10_000_000);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The list row (child of the list) that shows the text. */
    private static View row(View list, String text) {
        // Climbs from the first view that shows the text up to the list's direct child, so that
        // view must lie inside the list.
        View v = byText(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Only texts of visible views are collected, so hidden rows and gone buttons do not
        // appear.
        walk(v, t -> out.add(t.getText().toString()));
        return out;
    }

    private static View byText(View root, String text) {
        List<View> found = new ArrayList<>();
        walk(root, t -> {
            if (text.equals(t.getText().toString())) found.add(t);
        });
        // Returns the first match in depth-first order and fails the test when nothing visible
        // shows the text.
        assertFalse("no view shows " + text, found.isEmpty());
        return found.get(0);
    }

    private static void walk(View v, Consumer<TextView> each) {
        // A view that is not VISIBLE is skipped together with all its children, even ones that are
        // themselves visible.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) each.accept((TextView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), each);
    }
}
