/*
 * Test helpers built on Robolectric. main wipes the stats, starts SplashActivity and follows its
 * intent to MainActivity. follow builds whichever activity the given one started last, and idle
 * advances the main looper so posted work runs. waitFor polls conditions filled in by background
 * threads, and findText searches a view tree for an exact text. The two static controllers record
 * what follow built, which main uses to keep the main screen's controller.
 */
package app.velnedex.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.velnedex.free.ui.MainActivity;
import app.velnedex.free.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/** Test helper: starts the app from SplashActivity and follows the screens it opens. */
final class AppStart {
    private AppStart() {
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within one second of clock time, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

/** The controllers of the main screen and of the activity that follow built last. */
    static ActivityController<? extends Activity> mainController, lastController;

    /** Starts the app as on a fresh install: no stats yet (the databases outlive one test). */
    static MainActivity main() {
        DB.getStatsDatabase().clearAllTables();
        // Clears the tracker's progress for today, so each test starts with none.
        ProgressTracker.setTodayProgress(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = follow(splash, MainActivity.class);
        mainController = lastController;
        return main;
    }

    /** Builds the activity that [from] started last, which must be of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        idle();
        // getNextStartedActivity returns null when nothing was started, so the class check below
        // then fails with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        lastController = controller;
        T activity = controller.get();
        idle();
        return activity;
    }

/** Waits up to five seconds for what the event bus's pool thread writes. */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // 100 tries 50 ms apart, about five seconds in all, then one final check that fails the
        // test if the condition is still false.
        for (int i = 0; i < 100 && !condition.call(); i++) Thread.sleep(50);
        org.junit.Assert.assertTrue("timed out", condition.call());
    }

    /** The first view under root that shows the text, or null. */
    static View findText(View root, String text) {
        // Depth-first with an exact whole-text match, so a longer text that contains the searched
        // text does not count.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
