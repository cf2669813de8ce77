/*
 * Moves the paused main looper by fake time instead of sleeping. 200 ms is enough for the splash
 * to start MainActivity and finish. One second per page lets each page change settle before the
 * window is drawn into a bitmap and written as a PNG.
 */
package app.velnedex.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.velnedex.free.ui.MainActivity;
import app.velnedex.free.ui.SplashActivity;
import app.velnedex.free.ui.components.BottomMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The start as Android does it: the splash, then the main screen; saves each page to target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void splashOpensMainScreenWithFourPages() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Robolectric only records the started intent, so the main screen is built from it by
        // hand.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.container);
        BottomMenu menu = main.findViewById(R.id.bottom_menu);
        assertEquals(4, menu.getMenuItems().size());
        new File("target/screens").mkdirs();
        // Each page gets its own file, page0.png to page3.png, which is overwritten on every run.
        for (int page = 0; page < 4; page++) {
            menu.selectItem(page);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertEquals(page, pager.getCurrentItem());
            View decor = main.getWindow().getDecorView();
            // The bitmap takes the decor's laid-out size; native graphics mode makes draw produce
            // real pixels.
            Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/screens/page" + page + ".png")) {
                // Quality 100 is ignored for PNG, which is lossless.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
