/*
 * Builds the launcher activity under Robolectric with native graphics on a 360x640 dp xhdpi screen
 * and calls settle twice. It then draws the window's decor view into a bitmap and writes it as a
 * PNG under target/, printing the absolute path.
 */
package com.quadevan.hotel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quadevan.hotel.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: the launcher activity against the back end stand-in, its screen saved as a PNG (README: not part of the suite). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends AppTestBase {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        settle();
        View root = activity.getWindow().getDecorView();
        // The decor view already has its size from setup()'s layout, so the bitmap matches the
        // screen: at xhdpi (2x), 360x640 dp gives 720x1280 pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png);
    }
}
