/*
 * Drives the main screen under Robolectric. Each test builds a fresh MainActivity with
 * AppStart.main(), clicks or selects views, and runs the queued main-looper work with idle(). It
 * then checks the pager, the activities that were started, stored settings, theme colours and
 * dialogs. Static state such as AppSettings.settings, ExamActivity.ticketProvider and the App
 * preferences is read right after the clicks that change it, so the order of steps inside a test
 * matters. RegulationsTest reuses tap.
 */
package app.velnedex.free;

import static app.velnedex.free.AppStart.findText;
import static app.velnedex.free.AppStart.follow;
import static app.velnedex.free.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.velnedex.free.dao.TicketGroup;
import app.velnedex.free.ui.ExamActivity;
import app.velnedex.free.ui.MainActivity;
import app.velnedex.free.ui.SettingsActivity;
import app.velnedex.free.ui.SplashActivity;
import app.velnedex.free.ui.TestActivity;
import app.velnedex.free.ui.UiHelper;
import app.velnedex.free.ui.components.BottomMenu;
import axp.velnedex.free.data2.Day;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Clicks the parent of the view showing the text, not the text view itself, then runs idle()
     * so the click's posted work is done before the caller reads the screen. A missing text fails
     * with the text as the message.
     */
    static void tap(android.app.Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        ((View) view.getParent()).performClick();
        idle();
    }

    /**
     * Checks both directions of the menu–pager link: a menu click moves the pager, and moving the
     * pager changes which menu item is selected.
     */
    @Test
    public void menuAndSwipeSwitchPagesInStep() {
        MainActivity main = AppStart.main();
        ViewPager pager = main.findViewById(R.id.container);
        BottomMenu menu = main.findViewById(R.id.bottom_menu);
        menu.getMenuItems().get(3).getActionView().performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        idle();
        assertTrue(menu.getMenuItems().get(1).getActionView().isSelected());
        assertFalse(menu.getMenuItems().get(3).getActionView().isSelected());
        // The resources resolve in Russian, and the Russian labels looked up in these tests depend
        // on that.
        assertEquals("ru", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /**
     * Goes two levels down the regulations page and back: the second tap lists the two priority
     * signs, each back goes up one level, and only the third back finishes the activity.
     */
    @Test
    public void backOnRegulationsStepsUpALevel() {
        MainActivity main = AppStart.main();
        ((BottomMenu) main.findViewById(R.id.bottom_menu)).selectItem(2);
        idle();
        tap(main, "Дорожные знаки");
        tap(main, "Знаки приоритета");
        RecyclerView list = main.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(findText(list, "2.1 Главная дорога"));
        main.onBackPressed();
        idle();
        assertNotNull(findText(list, "Предупреждающие знаки"));
        main.onBackPressed();
        idle();
        assertNotNull(findText(list, "Дорожная разметка"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * follow is called after each click to reach the ExamActivity it started. ticketProvider is
     * static, so each check reads the provider left by the latest button.
     */
    @Test
    public void dashboardButtonsOpenTheirScreens() {
        MainActivity main = AppStart.main();
        main.findViewById(R.id.btnExam).performClick();
        follow(main, ExamActivity.class);
        assertTrue(ExamActivity.ticketProvider instanceof ExamSession);
        main.findViewById(R.id.btnMarathon).performClick();
        follow(main, ExamActivity.class);
        assertTrue(ExamActivity.ticketProvider instanceof MarathonSession);
        main.findViewById(R.id.btnMistakes).performClick();
        follow(main, ExamActivity.class);
        assertTrue(ExamActivity.ticketProvider instanceof MistakesSession);
        main.findViewById(R.id.btnSettings).performClick();
        follow(main, SettingsActivity.class);
    }

    @Test
    public void settingsAreStoredAndUsed() {
        MainActivity main = AppStart.main();
        main.findViewById(R.id.btnSettings).performClick();
        SettingsActivity settings = follow(main, SettingsActivity.class);
        settings.findViewById(R.id.tglCD).performClick();
        // Each step is 10%: three clicks from 100% show 130% in the preview.
        for (int i = 0; i < 3; i++) settings.findViewById(R.id.txtFontBigger).performClick();
        assertEquals("Пример текста (130%)", ((TextView) settings.findViewById(R.id.txtFontPreview)).getText().toString());
        // Fifteen more would make 280%, but the stored size stops at 2.0.
        for (int i = 0; i < 15; i++) settings.findViewById(R.id.txtFontBigger).performClick();
        assertEquals(2.0f, AppSettings.settings.getFontSize(), 0.001f);
        // Seven steps down from the cap give the 1.3 checked below; had the cap not held, 2.8 −
        // 0.7 would give 2.1.
        for (int i = 0; i < 7; i++) settings.findViewById(R.id.txtFontSmaller).performClick();
        settings.findViewById(R.id.lineAutoDayNight).performClick();
        settings.findViewById(R.id.lineShuffleAnswers).performClick();
        assertEquals(TicketGroup.CD, AppSettings.settings.getTicketGroup());
        assertEquals(1.3f, AppSettings.settings.getFontSize(), 0.001f);
        assertFalse(AppSettings.settings.isAutoDayNight());
        assertFalse(AppSettings.settings.isShuffleAnswers());

        // The stored settings carry into a new exam: the CD group shows in the question text, and
        // text size and answer order follow the settings.
        main.findViewById(R.id.btnMarathon).performClick();
        ExamActivity exam = follow(main, ExamActivity.class);
        TextView question = exam.findViewById(R.id.txtQuestion);
        assertTrue(question.getText().toString().contains("(CD)"));
        // 16 sp is the question size at 100%; the 0.5 px tolerance absorbs rounding of the scaled
        // size.
        float base = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, exam.getResources().getDisplayMetrics());
        assertEquals(base * 1.3f, question.getTextSize(), 0.5f);
        // A view made in code with a fresh id is scaled by scaleText from its own default size.
        TextView made = new TextView(exam);
        made.setId(View.generateViewId());
        float size = made.getTextSize();
        UiHelper.instance.scaleText(made);
        assertEquals(size * 1.3f, made.getTextSize(), 0.5f);
        RecyclerView answers = exam.findViewById(R.id.answers);
        // With shuffling off, the rows keep their order, so row i starts with "Вариант" and i + 1.
        // The trailing space keeps "Вариант 1" from also matching "Вариант 10".
        for (int i = 0; i < answers.getChildCount(); i++) {
            String text = ((TextView) answers.getChildAt(i).findViewById(R.id.txtText)).getText().toString();
            assertTrue(text, text.startsWith("Вариант " + (i + 1) + " "));
        }
    }

    /**
     * Resolves the correct-answer background through the activity's theme, following references,
     * and returns the colour from value.data, which shows which theme the activity got.
     */
    static int answerCorrectBg(MainActivity main) {
        TypedValue value = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.answerCorrectBgColor, value, true);
        return value.data;
    }

    @Test
    @Config(qualifiers = "night")
    public void themeFollowsNightModeWhileAutoDayNightIsOnElseTheStoredOne() {
        // With the night qualifier and auto day/night still on, the dark colour is used. After
        // auto is switched off and theme 0 is stored, a newly built activity gets the light
        // colour.
        assertEquals(0xFF1B5E20, answerCorrectBg(AppStart.main()));
        AppSettings.settings.setAutoDayNight(false);
        AppSettings.settings.setTheme(0);
        MainActivity light = AppStart.main();
        assertEquals(0xFFA5D6A7, answerCorrectBg(light));

        // Adds the stable-layout flag, then applies theme 1 to the same activity. Afterwards only
        // that flag remains, so any other flag present before is cleared while this one is kept.
        View decor = light.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        AppSettings.settings.setTheme(1);
        UiHelper.instance.applyTheme(light);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decor.getSystemUiVisibility());
    }

    /**
     * Sets 3 passed exams and 90 right and 10 wrong answers before building the screen. The helper
     * fails unless the newest AlertDialog is then showing, so these numbers are enough for the
     * rating dialog under the stored condition.
     */
    static AlertDialog ratingDialog() {
        App.ExamStats stats = App.Companion.getStats();
        stats.setExamsSucceeded(3);
        stats.setQuestionsSucceeded(90);
        stats.setQuestionsFailed(10);
        AppStart.main();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void ratingDialogBranches() {
        AlertDialog first = ratingDialog();
        // Recreating the activity closes the first dialog and shows a new instance.
        AppStart.mainController.recreate();
        idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != first && again.isShowing() && !first.isShowing());
        again.findViewById(R.id.btnLater).performClick();
        idle();
        assertFalse(again.isShowing());
        // Later stores 6 as the next condition. Writing 3 below, the exam count set by
        // ratingDialog, is what lets the dialog appear again.
        assertEquals(6, App.Companion.getPreferences().getInt("dialog_rating_next_condition", 0));

        App.Companion.getPreferences().edit().putInt("dialog_rating_next_condition", 3).apply();
        AlertDialog dialog = ratingDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        // Three stars make the feedback card visible; Done then stores the typed text and closes
        // the dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cardFeedback).getVisibility());
        ((TextView) dialog.findViewById(R.id.txtFeedback)).setText("Мало вопросов");
        dialog.findViewById(R.id.btnDone).performClick();
        idle();
        assertEquals("Мало вопросов", App.Companion.getPreferences().getString("dialog_rating_feedback", null));
        assertFalse(dialog.isShowing());

        // Clearing the stored stars lets the dialog show again. Five stars start an activity whose
        // link ends with this package's id.
        App.Companion.getPreferences().edit().putInt("dialog_rating_stars", 0).apply();
        dialog = ratingDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(store.getData().toString().endsWith("id=app.velnedex.free"));

        App.Companion.getPreferences().edit().putInt("dialog_rating_stars", 0).apply();
        ratingDialog().findViewById(R.id.btnDontShow).performClick();
        assertTrue(App.Companion.getPreferences().getBoolean("dialog_rating_hide_forever", false));
    }

    @Test
    public void splashHatAndTestScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The hat is hidden from day 34 through day 305 of the year and shown otherwise: day 20
        // gives VISIBLE, day 200 gives GONE.
        int day = Day.Companion.today().getDayOfYear();
        assertEquals(day >= 34 && day <= 305 ? View.GONE : View.VISIBLE,
                splash.findViewById(R.id.imgSantaHat).getVisibility());
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNotNull(findText(test.getWindow().getDecorView(), test.getString(R.string.app_name)));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeMenuTurnsItsItemsAndSwitchesPages() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the activity is built, so there is an accelerometer to
        // register a listener on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity main = AppStart.main();
        // Stopping removes the listener, and restarting registers it once rather than adding a
        // second copy.
        AppStart.mainController.pause().stop();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        AppStart.mainController.restart().resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());

        BottomMenu menu = main.findViewById(R.id.bottom_menu);
        assertEquals(android.widget.LinearLayout.VERTICAL, menu.getOrientation());
        View item = menu.getMenuItems().get(2).getActionView();
        assertTrue(item instanceof com.github.rongi.rotate_layout.layout.RotateLayout);
        View content = ((android.view.ViewGroup) item).getChildAt(0);
        assertEquals(90f, content.getRotation(), 0f);
        // The content is turned 90°, so the wrapper is as tall as its content is wide.
        assertEquals(content.getMeasuredWidth(), item.getMeasuredHeight());
        item.performClick();
        idle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());

        // A menu built from a literal colour string, rather than a resource, still colours its
        // first item's separator, alpha included.
        BottomMenu literal = new BottomMenu(main, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bm0_separatorColor, "#80FF0000").addAttribute(R.attr.bm3_menu, "@menu/main_menu").build());
        View separator = literal.getMenuItems().get(0).getActionView().findViewById(R.id.separator);
        assertEquals(0x80FF0000, ((ColorDrawable) separator.getBackground()).getColor());
    }
}
