/*
 * Checks that the launcher activity, opened without logging in, shows the home page data the
 * server returns. The home page and promotion goods are fetched through `call` first. Then
 * `MainActivity` is built, and the test waits until its goods grid holds one item per promotion.
 * Banner dots are compared with banners, and every type name and promoted goods name must appear
 * among the texts collected from the view tree.
 */
package com.quadevan.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.common.myapplibrary.mzbanner.MZBannerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadevan.hotel.activity.MainActivity;
import com.quadevan.shop88.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The start: the launcher as a guest shows the home page with the stand-in's data. */
public class StartTest extends AppTestBase {
    @Test
    public void launcherShowsHomeAsGuest() {
        JsonObject home = call("homeApi/findHomePage", null).getAsJsonObject();
        JsonArray promos = call("goodsApi/findPromotionGoodsList?pageIndex=1&pageSize=10", null)
                .getAsJsonObject().getAsJsonArray("data");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gv_list);
        waitUntil(() -> grid.getAdapter().getCount() == promos.size());
        // Lets the remaining loads finish after the grid fills.
        settle();

        MZBannerView<?> banner = activity.findViewById(R.id.loop_viewpager);
        // The banner's last child is taken to be the dot indicator, with one dot per banner.
        ViewGroup dots = (ViewGroup) banner.getChildAt(banner.getChildCount() - 1);
        assertEquals(home.getAsJsonArray("banner").size(), dots.getChildCount());
        List<String> texts = texts(activity.getWindow().getDecorView(), new ArrayList<>());
        for (JsonElement t : home.getAsJsonArray("type")) {
            assertTrue(texts.contains(t.getAsJsonObject().get("typeName").getAsString()));
        }
        for (JsonElement g : promos) {
            assertTrue(texts.contains(g.getAsJsonObject().get("commodityName").getAsString()));
        }
    }

    /**
     * Depth-first walk that adds each TextView's text to `out` and returns `out`; other views with
     * no children add nothing.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
