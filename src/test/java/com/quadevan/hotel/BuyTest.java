package com.quadevan.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.quadevan.hotel.activity.MainActivity;
import com.quadevan.hotel.activity.home.ShoppingDetailsActivity;
import com.quadevan.shop88.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class BuyTest extends AppTestBase {

    @Test
    public void addToCartWithAndWithoutSku() {
        login(MEMBER);
        ShoppingDetailsActivity goods = details("103");
        goods.findViewById(R.id.btn_addCar).performClick();
        Dialog sku = ShadowDialog.getLatestDialog();
        View root = sku.getWindow().getDecorView();
        System.out.println(texts(root));
        byText(root, "5斤").performClick();
        byText(root, "内蒙古").performClick();
        byText(root, "＋").performClick();
        System.out.println(texts(root));
        byText(root, "确定").performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println(ShadowToast.getTextOfLatestToast());
        System.out.println(call("auth/shopCar/getShopCarList", null));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.menu_buycar).performClick();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println(texts(main.findViewById(R.id.cart_expandablelistview)));
    }

    private ShoppingDetailsActivity details(String id) {
        Intent intent = new Intent(app(), ShoppingDetailsActivity.class).putExtra("id", id);
        ShoppingDetailsActivity a = Robolectric.buildActivity(ShoppingDetailsActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) a.findViewById(R.id.tv_shopping_name)).length() > 0);
        return a;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out, null);
        return out;
    }

    private static View byText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, new ArrayList<>(), v -> { if (text.equals(((TextView) v).getText().toString())) found.add(v); });
        assertTrue("no view shows " + text, !found.isEmpty());
        return found.get(0);
    }

    private static void collect(View v, List<String> out, java.util.function.Consumer<View> each) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
            if (each != null) each.accept(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, each);
        }
    }
}
