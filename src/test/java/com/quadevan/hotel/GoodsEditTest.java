/*
 * Tests the shop owner's goods screens under Robolectric: the goods editor opened from the
 * management home, the name, category, SKU and description screens it starts, and the goods list
 * used for editing. Child screens are built from the Intent the parent started and recorded in
 * opened. When a child finishes, giveBack replays its result to the parent with that same Intent,
 * which is how values reach the editor. Pictures are written to the Pictures folder and chosen
 * from an alert dialog list, and waitLoaded then waits for the progress dialog to close. Results
 * are checked on screen, in toasts and through server API calls.
 */
package com.quadevan.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadevan.hotel.activity.personal.manage.EditGoodsActivity;
import com.quadevan.hotel.activity.personal.manage.EditGoodsIntorActivity;
import com.quadevan.hotel.activity.personal.manage.EditGoodsNameActivity;
import com.quadevan.hotel.activity.personal.manage.EditskuActivity;
import com.quadevan.hotel.activity.personal.manage.GoodsManageActivity;
import com.quadevan.hotel.activity.personal.manage.ManageHomeActivity;
import com.quadevan.hotel.activity.personal.manage.SelectclassifiActivity;
import com.quadevan.hotel.sku.SKUtils;
import com.quadevan.shop88.R;
import com.sendtion.xrichtext.RichTextEditor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/** The shop owner's goods editor: adding and editing goods, the SKU editor and the description editor. */
public class GoodsEditTest extends AppTestBase {
    /**
     * Maps each built child activity to the Intent that started it, so that receiveResult can
     * match its result to the original request.
     */
    private final Map<Activity, Intent> opened = new HashMap<>();

    @Test
    public void addGoodsShowsInCatalogueAndShop() throws Exception {
        login(OWNER);
        // Both pictures are ticked below and become the goods' two images.
        picture("veg1.png", 1);
        picture("veg2.png", 2);
        EditGoodsActivity editor = newGoodsEditor();
        tap(editor, R.id.btn_add_img);
        pick(0, 1);
        waitLoaded();

        EditGoodsNameActivity name = open(editor, R.id.tv_goods_name);
        put(name, R.id.et_input, "紫皮洋葱");
        click(name.findViewById(R.id.btn_confirm));
        giveBack(editor, name);
        assertEquals("紫皮洋葱", text(editor, R.id.tv_goods_name));
        // 4/40 shows the name's four characters against the 40-character limit.
        assertEquals("4/40", text(editor, R.id.tv_count));

        // Group 1, child 0 under 蔬菜 gives the path shown on the type line.
        pickCategory(editor, 1, 0);
        assertEquals("蔬菜>>根茎类>>土豆", text(editor, R.id.tv_type));
        put(editor, R.id.tv_price, "4.50");
        put(editor, R.id.tv_goodsnum, "80");
        put(editor, R.id.et_zhekou, "5.00");

        EditGoodsIntorActivity intor = open(editor, R.id.layout_intor);
        ((EditText) items(intor).getChildAt(0)).setText("新鲜紫皮洋葱");
        click(intor.findViewById(R.id.btn_finish));
        giveBack(editor, intor);
        assertEquals("已设置", text(editor, R.id.tv_intor));

        tap(editor, R.id.btn_release);
        waitUntil(editor::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());

        // The new goods are found by a category and name search with a price of 4.50, and also
        // appear in shop 1's listing. Their details hold two uploaded .jpg paths, the description
        // as one paragraph, stock 80 and the category's two spec names.
        JsonObject card = call("goodsApi/findGoodsList?pageIndex=1&pageSize=50&typeIds=121&commodityName=紫皮洋葱", null)
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("4.50", card.get("minPrice").getAsString());
        assertTrue(call("goodsApi/findGoodsList?pageIndex=1&pageSize=50&shopId=1&typeIds=12&sort=sales", null).toString().contains("紫皮洋葱"));
        JsonObject info = call("goodsApi/findGoodsInfo?id=" + card.get("id").getAsString(), null).getAsJsonObject();
        String[] imgs = info.get("imgList").getAsString().split(",");
        assertEquals(2, imgs.length);
        assertTrue(imgs[0].startsWith("uploadFile/") && imgs[0].endsWith(".jpg"));
        assertEquals("<p>新鲜紫皮洋葱</p>", info.get("detail").getAsString());
        assertEquals("80", info.get("stock").getAsString());
        assertEquals("规格,产地", info.get("norms").getAsString());
    }

    @Test
    public void releaseChecksImageNameCategoryAndPrice() throws Exception {
        login(OWNER);
        picture("veg1.png", 1);
        EditGoodsActivity editor = newGoodsEditor();
        // Release checks run in a fixed order: image, name, category, then price and stock. Each
        // toast names the first thing missing.
        tap(editor, R.id.btn_release);
        assertEquals("请上传商品图片!", ShadowToast.getTextOfLatestToast());
        tap(editor, R.id.btn_add_img);
        pick(0);
        waitLoaded();

        tap(editor, R.id.btn_release);
        assertEquals("请填写商品名称!", ShadowToast.getTextOfLatestToast());
        EditGoodsNameActivity name = open(editor, R.id.tv_goods_name);
        EditText input = name.findViewById(R.id.et_input);
        click(name.findViewById(R.id.btn_confirm));
        assertEquals("请输入商品名称!", ShadowToast.getTextOfLatestToast());
        // The text is 42 characters long and the field keeps the first 40, so the count reads
        // 40/40.
        input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十超出");
        assertEquals(40, input.getText().length());
        click(name.findViewById(R.id.btn_confirm));
        giveBack(editor, name);
        assertEquals("40/40", text(editor, R.id.tv_count));

        tap(editor, R.id.btn_release);
        assertEquals("请选择商品分类!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The SKU screen also needs a category first, and nothing is started without one.
        tap(editor, R.id.layout_sku);
        assertEquals("请选择商品分类!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        pickCategory(editor, 0, 1);

        tap(editor, R.id.btn_release);
        assertEquals("请填写价格和库存!", ShadowToast.getTextOfLatestToast());
        // A price without a stock is still refused, and the editor stays open.
        put(editor, R.id.tv_price, "3.00");
        tap(editor, R.id.btn_release);
        assertEquals("请填写价格和库存!", ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void editGoodsLoadsBackAndSavesRemovedSkus() throws Exception {
        login(OWNER);
        GoodsManageActivity manage = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        ListView list = manage.findViewById(R.id.list);
        // More than four adapter items means the list has loaded.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4);
        View row = null;
        // Rows are built through the adapter with no convert view, so the row is found even when
        // it is not laid out on screen.
        for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
            View v = list.getAdapter().getView(i, null, list);
            row = "黄心土豆".equals(text(v, R.id.tv_shopname)) ? v : null;
        }
        click(row.findViewById(R.id.btn_goods_edit));
        EditGoodsActivity editor = build(manage);
        waitUntil(() -> "黄心土豆".equals(text(editor, R.id.tv_goods_name)));
        assertEquals("蔬菜>>根茎类>>土豆", text(editor, R.id.tv_type));
        // Goods with SKUs hide the single price layout.
        assertEquals("已设置", text(editor, R.id.tv_sku));
        assertEquals("已设置", text(editor, R.id.tv_intor));
        assertEquals(View.GONE, editor.findViewById(R.id.layout_price).getVisibility());
        // The category of existing goods cannot be changed: tapping it gives a toast and starts no
        // screen.
        tap(editor, R.id.layout_type);
        assertEquals("分类不可重新编辑！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        EditskuActivity sku = open(editor, R.id.layout_sku);
        // The four stored combinations load as rows.
        assertEquals(Arrays.asList("规格-2斤,产地-内蒙古", "规格-5斤,产地-内蒙古", "规格-2斤,产地-甘肃", "规格-5斤,产地-甘肃"), skuLabels(sku));
        // A third size makes 3 × 2 = 6 combinations. Deleting grid cell 2, the new 10斤, brings the
        // count back to 4.
        addValue(sku, 0, "10斤");
        assertEquals(6, skuLabels(sku).size());
        click(((GridView) typeRow(sku, 0).findViewById(R.id.gv_list)).getChildAt(2).findViewById(R.id.btn_del));
        assertEquals(4, skuLabels(sku).size());
        // Row 2 gets a new price, and row 3 is swiped open and deleted. Confirm returns that row's
        // id as the JSON array [1034] in delIds.
        put(skuRow(sku, 2), R.id.et_price, "6.00");
        View gone = skuRow(sku, 3);
        swipeLeft(gone);
        click(gone.findViewById(R.id.btnDelete));
        assertEquals(Arrays.asList("规格-2斤,产地-内蒙古", "规格-5斤,产地-内蒙古", "规格-2斤,产地-甘肃"), skuLabels(sku));
        click(sku.findViewById(R.id.btn_confirm));
        assertEquals("[1034]", shadowOf(sku).getResultIntent().getStringExtra("delIds"));
        giveBack(editor, sku);

        // Saving an edit shows a success toast and returns 101. The server then keeps 1031 to
        // 1033, with the new 6.00 on 1033 and no 1034.
        tap(editor, R.id.btn_release);
        waitUntil(editor::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(101, shadowOf(editor).getResultCode());
        JsonArray saved = call("goodsApi/auth/getShopGoodsInfo?id=103", null).getAsJsonObject().getAsJsonArray("sku");
        List<String> rows = new ArrayList<>();
        for (JsonElement e : saved) {
            JsonObject o = e.getAsJsonObject();
            rows.add(o.get("id").getAsString() + " " + o.get("sku").getAsString() + " " + o.get("price").getAsString());
        }
        assertEquals(Arrays.asList("1031 规格-2斤,产地-内蒙古 5.90", "1032 规格-5斤,产地-内蒙古 12.90", "1033 规格-2斤,产地-甘肃 6.00"), rows);
    }

    @Test
    public void skuEditorBuildsCombinationsAndReturnsThem() throws Exception {
        login(OWNER);
        picture("sku.png", 3);
        EditGoodsActivity editor = newGoodsEditor();
        pickCategory(editor, 1, 0);
        EditskuActivity sku = open(editor, R.id.layout_sku);
        assertEquals("规格", text(typeRow(sku, 0), R.id.tv_type));
        assertEquals("产地", text(typeRow(sku, 1), R.id.tv_type));
        EditText input = valueInput(sku, 0);
        // Setting 2-斤, leaves the field empty, so text holding the - and , that join labels is not
        // kept.
        input.setText("2-斤,");
        assertEquals("", input.getText().toString());
        // While 产地 has no values there is no combination, just as descartes gives nothing when any
        // list is empty.
        addValue(sku, 0, "2斤");
        assertTrue(skuLabels(sku).isEmpty());
        addValue(sku, 0, "5斤");
        addValue(sku, 1, "甘肃");
        // Two sizes by one origin give two combinations, and the new value sits in grid cell 1,
        // before the input cell.
        assertEquals(Arrays.asList("规格-2斤,产地-甘肃", "规格-5斤,产地-甘肃"), skuLabels(sku));
        assertEquals("5斤", text(((GridView) typeRow(sku, 0).findViewById(R.id.gv_list)).getChildAt(1), R.id.tv_label));

        // Only row 0 gets an image and a price, so confirm is refused while row 1 and the stocks
        // are empty.
        click(skuRow(sku, 0).findViewById(R.id.iv_shopimg));
        pick(0);
        waitLoaded();
        put(skuRow(sku, 0), R.id.et_price, "5.50");
        click(sku.findViewById(R.id.btn_confirm));
        assertEquals("请填写完所有规格参数！", ShadowToast.getTextOfLatestToast());

        // The batch dialog sets the price, stock and image on every row. Row 1's stock is then
        // changed to 12, leaving row 0 at 30.
        click(sku.findViewById(R.id.btn_setall));
        Dialog batch = ShadowDialog.getLatestDialog();
        View form = batch.getWindow().getDecorView();
        put(form, R.id.et_inputprice, "6.80");
        put(form, R.id.et_skunum, "30");
        click(form.findViewById(R.id.iv_shopimg));
        pick(0);
        waitLoaded();
        click(form.findViewById(R.id.btn_confirm));
        assertTrue(!batch.isShowing());
        put(skuRow(sku, 1), R.id.et_number, "12");
        click(sku.findViewById(R.id.btn_confirm));

        // The sku extra is a JSON array with one object per combination, in row order.
        JsonArray groups = com.google.gson.JsonParser.parseString(shadowOf(sku).getResultIntent().getStringExtra("sku")).getAsJsonArray();
        assertEquals(2, groups.size());
        for (JsonElement e : groups) {
            assertTrue(e.getAsJsonObject().get("img").getAsString().startsWith("uploadFile/"));
            assertEquals("6.80", e.getAsJsonObject().get("price").getAsString());
        }
        assertEquals("30", groups.get(0).getAsJsonObject().get("stock").getAsString());
        assertEquals("12", groups.get(1).getAsJsonObject().get("stock").getAsString());
        giveBack(editor, sku);
        // Once SKUs are set, the editor hides both the single price layout and the stock layout.
        assertEquals("已设置", text(editor, R.id.tv_sku));
        assertEquals(View.GONE, editor.findViewById(R.id.layout_price).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_stock).getVisibility());
    }

    @Test
    public void descriptionEditorUploadsImagesAndShowsHtmlAgain() throws Exception {
        login(OWNER);
        picture("detail.png", 4);
        EditGoodsActivity editor = newGoodsEditor();
        EditGoodsIntorActivity intor = open(editor, R.id.layout_intor);
        // An empty description is refused.
        click(intor.findViewById(R.id.btn_finish));
        assertEquals("请添加商品描述信息!", ShadowToast.getTextOfLatestToast());
        ((EditText) items(intor).getChildAt(0)).setText("产地直发");
        // Adding an image after the first text inserts the image and a new text box, giving three
        // items.
        click(intor.findViewById(R.id.btn_addimg));
        pick(0);
        waitLoaded();
        ViewGroup items = items(intor);
        assertEquals(3, items.getChildCount());
        assertTrue(items.getChildAt(1) instanceof ImageView);
        ((EditText) items.getChildAt(2)).setText("坏果包赔");
        click(intor.findViewById(R.id.btn_finish));
        // The result joins the items in order: paragraphs as <p> and the image as an <img> whose
        // src is the full uploaded file address ending in .jpg.
        String html = shadowOf(intor).getResultIntent().getStringExtra("content");
        assertTrue(html, html.matches("<p>产地直发</p><img src=\"http://203\\.0\\.113\\.10:9001/vegetables/uploadFile/[0-9]+/[0-9]+\\.jpg\"/><p>坏果包赔</p>"));
        giveBack(editor, intor);
        assertEquals("已设置", text(editor, R.id.tv_intor));

        // Reopening hands the HTML back, and the editor splits it into the same three items.
        // Splitting html on the quote character takes out the src value.
        EditGoodsIntorActivity again = open(editor, R.id.layout_intor);
        List<RichTextEditor.EditData> shown = ((RichTextEditor) again.findViewById(R.id.et_new_content)).buildEditData();
        assertEquals(3, shown.size());
        assertEquals("产地直发", shown.get(0).inputStr);
        assertEquals(html.split("\"")[1], shown.get(1).imagePath);
        assertEquals("坏果包赔", shown.get(2).inputStr);
    }

    /** A picture that cannot be compressed: the loading closes, the user is told, and nothing is kept for it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void brokenPictureStopsTheLoadingAndIsNotKept() throws Exception {
        login(OWNER);
        // The broken file is the newest, so it is item 0 in the gallery list.
        brokenPicture();
        EditGoodsActivity editor = newGoodsEditor();
        tap(editor, R.id.btn_add_img);
        pick(0);
        waitLoaded();
        // The editor's image button, the description editor and a SKU row each report the failure
        // and keep nothing. Release still asks for an image, and the SKU confirm is still refused.
        assertEquals("图片压缩失败!", ShadowToast.getTextOfLatestToast());
        tap(editor, R.id.btn_release);
        assertEquals("请上传商品图片!", ShadowToast.getTextOfLatestToast());

        EditGoodsIntorActivity intor = open(editor, R.id.layout_intor);
        click(intor.findViewById(R.id.btn_addimg));
        pick(0);
        waitLoaded();
        assertEquals("图片压缩失败!", ShadowToast.getTextOfLatestToast());

        pickCategory(editor, 1, 0);
        EditskuActivity sku = open(editor, R.id.layout_sku);
        addValue(sku, 0, "2斤");
        addValue(sku, 1, "甘肃");
        put(skuRow(sku, 0), R.id.et_price, "5.50");
        put(skuRow(sku, 0), R.id.et_number, "10");
        click(skuRow(sku, 0).findViewById(R.id.iv_shopimg));
        pick(0);
        waitLoaded();
        assertEquals("图片压缩失败!", ShadowToast.getTextOfLatestToast());
        click(sku.findViewById(R.id.btn_confirm));
        assertEquals("请填写完所有规格参数！", ShadowToast.getTextOfLatestToast());
        assertFalse(sku.isFinishing());
    }

    @Test
    public void categoryScreenTakesAnEmptyList() throws Exception {
        login(OWNER);
        // Empties the server's category list by reflection before the category screen loads.
        java.lang.reflect.Field db = backend.BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        Object state = db.get(server);
        java.lang.reflect.Field types = state.getClass().getDeclaredField("types");
        types.setAccessible(true);
        ((List<?>) types.get(state)).clear();
        EditGoodsActivity editor = newGoodsEditor();
        SelectclassifiActivity select = open(editor, R.id.layout_type);
        settle();
        // With no categories the screen shows no rows and stays open.
        assertEquals(0, ((ListView) select.findViewById(R.id.lv_type)).getCount());
        assertFalse(select.isFinishing());
    }

    @Test
    public void descartesJoinsOneValuePerTypeAsTheSeedStoresThem() {
        // No lists give no combinations, one list gives its own values, and any empty list gives
        // none.
        assertTrue(SKUtils.descartes(new ArrayList<>()).isEmpty());
        assertEquals(Arrays.asList("规格-2斤", "规格-5斤"), SKUtils.descartes(Collections.singletonList(Arrays.asList("规格-2斤", "规格-5斤"))));
        assertTrue(SKUtils.descartes(Arrays.asList(Arrays.asList("规格-2斤"), new ArrayList<>())).isEmpty());
        // With 2, 2 and 1 values there are 4 labels. The first list changes slowest, so both 五花
        // labels come before the 排骨 ones.
        assertEquals(Arrays.asList("部位-五花,规格-1斤,产地-云南", "部位-五花,规格-2斤,产地-云南", "部位-排骨,规格-1斤,产地-云南", "部位-排骨,规格-2斤,产地-云南"),
                SKUtils.descartes(Arrays.asList(Arrays.asList("部位-五花", "部位-排骨"), Arrays.asList("规格-1斤", "规格-2斤"), Arrays.asList("产地-云南"))));

        login(OWNER);
        // The combinations of goods 103's stored spec values must equal, as a set, the sku labels
        // stored with it.
        JsonObject seed = call("goodsApi/auth/getShopGoodsInfo?id=103", null).getAsJsonObject();
        List<List<String>> values = new ArrayList<>();
        for (JsonElement t : seed.getAsJsonArray("normsSku")) {
            List<String> v = new ArrayList<>();
            t.getAsJsonObject().getAsJsonArray("value").forEach(x -> v.add(x.getAsString()));
            values.add(v);
        }
        HashSet<String> stored = new HashSet<>();
        seed.getAsJsonArray("sku").forEach(x -> stored.add(x.getAsJsonObject().get("sku").getAsString()));
        assertEquals(stored, new HashSet<>(SKUtils.descartes(values)));
    }

    // ---------------------------------------------------------------- helpers

    /** The editor for new goods, opened from the shop management home. */
    private EditGoodsActivity newGoodsEditor() throws Exception {
        // Settling lets the home screen load before its add button is tapped; build then takes the
        // editor's Intent.
        ManageHomeActivity home = Robolectric.buildActivity(ManageHomeActivity.class).setup().get();
        settle();
        tap(home, R.id.btn_add_shop);
        return build(home);
    }

    /** Chooses level 1 蔬菜, then the given level 2 group and level 3 child in the category screen. */
    private void pickCategory(EditGoodsActivity editor, int group, int child) throws Exception {
        SelectclassifiActivity select = open(editor, R.id.layout_type);
        ExpandableListView elv = select.findViewById(R.id.elv_classifi);
        // Waits for groups and laid-out rows. The packed group and child position is turned into a
        // flat list position, and the view index is that minus the first visible position, so flat
        // 3 with first visible 0 is child view 3.
        waitUntil(() -> elv.getExpandableListAdapter().getGroupCount() > 0 && elv.getChildCount() > 0);
        int pos = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        elv.performItemClick(elv.getChildAt(pos - elv.getFirstVisiblePosition()), pos, child);
        giveBack(editor, select);
    }

    /** A click on a screen guarded by FastDoubleClick, which lets one click through per 500 ms. */
    private static void tap(Activity a, int id) throws InterruptedException {
        // 520 ms leaves a 20 ms margin over the guard's window.
        Thread.sleep(520);
        click(a.findViewById(id));
    }

    private static void idle() {
        // Runs the main looper's pending tasks, such as posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the goods editor and builds the screen it started, with the app's own Intent. */
    private <T extends Activity> T open(Activity parent, int id) throws Exception {
        tap(parent, id);
        return build(parent);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T build(Activity parent) throws Exception {
        // Takes the parent's next started Intent, so this must follow the tap that started the
        // child; the class to build is read from the Intent's component.
        Intent intent = shadowOf(parent).getNextStartedActivity();
        T child = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        opened.put(child, intent);
        settle();
        return child;
    }

    /** Hands the finished child's result back to the parent, as the system does. */
    private void giveBack(Activity parent, Activity child) {
        // The child must already be finishing. Its code and result are delivered with the original
        // Intent, and the looper then runs so the parent updates.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(opened.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Ticks the given pictures in the gallery stand-in's list (one-pick lists choose on tap) and confirms. */
    private static void pick(int... items) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Items are clicked on the latest alert dialog. Single-choice lists close on the tap, so
        // the positive button is pressed only when the dialog is still showing.
        for (int i : items) shadowOf(d).clickOnItem(i);
        if (d.isShowing()) {
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    /** Waits until the compress-and-upload round has closed its loading dialog. */
    private static void waitLoaded() {
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog must be the progress dialog, so this follows the pick directly; settle
        // then applies what the upload returned.
        assertTrue(loading instanceof ProgressDialog);
        waitUntil(() -> !loading.isShowing());
        settle();
    }

    /** A noisy PNG (large enough to be compressed) in the Pictures folder the gallery stand-in lists. */
    private static void picture(String name, int seed) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // 300 × 300 = 90,000 pixels of random RGB from Random(seed), the same for a given seed.
        // The modification time of 1,000,000 ms × seed makes higher seeds newer.
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(seed);
        for (int i = 0; i < 300 * 300; i++) img.setRGB(i % 300, i / 300, r.nextInt());
        File f = new File(dir, name);
        ImageIO.write(img, "png", f);
        f.setLastModified(1000000L * seed);
    }

    /** A .jpg of random bytes over 100 KB, newest in the gallery: no image can be read from it (NATIVE graphics). */
    private static void brokenPicture() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The file is 150 × 1024 = 153,600 bytes. Its time is set 86,400,000 ms (one day) ahead of
        // now, so it is newer than any picture written above.
        byte[] bytes = new byte[150 * 1024];
        new Random(1).nextBytes(bytes);
        File file = new File(dir, "broken.jpg");
        java.nio.file.Files.write(file.toPath(), bytes);
        file.setLastModified(System.currentTimeMillis() + 86400000L);
    }

    private static View typeRow(EditskuActivity sku, int row) {
        // Idles first so the list shows the latest type rows.
        idle();
        return ((ListView) sku.findViewById(R.id.lv_type)).getChildAt(row);
    }

    /** The input cell at the end of a spec type's values. */
    private static EditText valueInput(EditskuActivity sku, int row) {
        GridView grid = typeRow(sku, row).findViewById(R.id.gv_list);
        // The input is the grid's last cell, after the existing values.
        return grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.et_input);
    }

    /** Types a value in a spec type's input and presses done. */
    private static void addValue(EditskuActivity sku, int row, String value) {
        EditText input = valueInput(sku, row);
        input.requestFocus();
        shadowOf(sku).setCurrentFocus(input); // Robolectric's getCurrentFocus reports only what is set here
        input.setText(value);
        // The done action adds the value, and idle then runs the list updates it posts.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private static View skuRow(EditskuActivity sku, int i) {
        // Child i is the i-th laid-out SKU row, not an adapter position.
        return ((ViewGroup) sku.findViewById(R.id.lv_sku)).getChildAt(i);
    }

    private static List<String> skuLabels(EditskuActivity sku) {
        ViewGroup rows = sku.findViewById(R.id.lv_sku);
        List<String> out = new ArrayList<>();
        // Reads labels only from rows that are laid out.
        for (int i = 0; i < rows.getChildCount(); i++) out.add(text(rows.getChildAt(i), R.id.tv_sku_label));
        return out;
    }

    /** A left swipe on a SKU row, which opens its delete menu. */
    private static void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        int w = row.getWidth();
        // Presses 10 px from the right edge, moves three times 80 px left every 30 ms, and lifts
        // 250 px from the right at 120 ms. 300 ms of idle lets the menu settle, and a positive
        // scrollX shows it opened.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 20, 0));
        for (int i = 1; i <= 3; i++) row.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, w - 10 - 80 * i, 22, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, w - 250, 22, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(row.getScrollX() > 0);
    }

    /** The RichTextEditor's items (text boxes and images). */
    private static ViewGroup items(EditGoodsIntorActivity intor) {
        // Child 0 of the RichTextEditor holds the items in order.
        return (ViewGroup) ((ViewGroup) intor.findViewById(R.id.et_new_content)).getChildAt(0);
    }

    private static void put(Activity a, int id, String s) {
        // Looks the id up in the whole window.
        put(a.getWindow().getDecorView(), id, s);
    }

    private static void put(View v, int id, String s) {
        ((EditText) v.findViewById(id)).setText(s);
    }
}
