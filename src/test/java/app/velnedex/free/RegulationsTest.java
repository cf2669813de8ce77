/*
 * Checks the regulations page end to end. regulations() opens menu page 2; open() taps a section
 * and optionally a row, then builds the PddActivity from the intent that tap recorded; body()
 * reads its text. The tests compare how each text begins, tap a link inside a sign card to open
 * its dialog, and check which numbers become links. Native graphics mode gives real text layout,
 * which the link tap needs to find pixel positions.
 */
package app.velnedex.free;

import static app.velnedex.free.AppStart.findText;
import static app.velnedex.free.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.velnedex.free.ui.MainActivity;
import app.velnedex.free.ui.PddActivity;
import app.velnedex.free.ui.RegulationDialogs;
import app.velnedex.free.ui.components.BottomMenu;
import app.velnedex.free.ui.components.HtmlTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegulationsTest {
    static MainActivity regulations() {
        MainActivity main = AppStart.main();
        ((BottomMenu) main.findViewById(R.id.bottom_menu)).selectItem(2);
        // idle lets the page switch finish before rows are tapped.
        idle();
        return main;
    }

    /** Taps a section title, then the numbered row, and opens the reference screen it starts. */
    static PddActivity open(MainActivity main, String section, String row) {
        MainScreenTest.tap(main, section);
        if (row != null) MainScreenTest.tap(main, row);
        // Robolectric records a started activity instead of launching it, so the activity is built
        // by hand from the last recorded intent. With a null row, the section tap alone must have
        // started it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PddActivity pdd = Robolectric.buildActivity(PddActivity.class, intent).setup().get();
        idle();
        return pdd;
    }

    static String body(PddActivity pdd) {
        // Trimming, and turning no-break spaces into plain ones, lets startsWith compare against
        // typed text.
        return ((HtmlTextView) pdd.findViewById(R.id.txtBody)).getText().toString().trim().replace('\u00a0', ' ');
    }

    @Test
    public void rulesDefectsFinesAndRequirementsOpenTheirTexts() {
        MainActivity main = regulations();
        PddActivity rules = open(main, "Правила дорожного движения", "Обязанности водителей");
        assertTrue(body(rules), body(rules).startsWith("2.1. Водитель не допускает"));
        assertEquals("Обязанности водителей", rules.getSupportActionBar().getTitle().toString());
        // Back goes from the row list up to the sections, so the next open starts at the section
        // titles.
        main.onBackPressed();
        idle();
        assertTrue(body(open(main, "Неисправности", "Рулевое управление")).startsWith("2.1. Суммарный люфт"));
        main.onBackPressed();
        idle();
        assertTrue(body(open(main, "Штрафы", "Проезд на запрещающий сигнал")).startsWith("12.12. Проезд на запрещающий сигнал"));
        main.onBackPressed();
        idle();
        PddActivity admission = open(main, "Требования к допуску", null);
        assertTrue(body(admission).startsWith("1. Транспортное средство прошло"));
        // 10000 serves as an end past the text; the admission text holds exactly two links.
        assertEquals(2, ((Spanned) ((HtmlTextView) admission.findViewById(R.id.txtBody)).getText()).getSpans(0, 10000, URLSpan.class).length);
    }

    @Test
    public void signCardsShowImagesAndLinkOpensDialog() {
        MainActivity main = regulations();
        MainScreenTest.tap(main, "Дорожные знаки");
        MainScreenTest.tap(main, "Предупреждающие знаки");
        RecyclerView list = main.findViewById(android.R.id.list);
        View card = list.getChildAt(1);
        assertNotNull(((ImageView) card.findViewById(R.id.img)).getDrawable());
        HtmlTextView desc = card.findViewById(R.id.txtDesc);
        Spanned text = (Spanned) desc.getText();
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        assertEquals("axp:marking/1.2", link.getURL());
        // Searches from the span start for "1.2", the text the link carries, so the touch aims at
        // the link's own characters.
        int offset = text.getSpanStart(link) + text.toString().substring(text.getSpanStart(link)).indexOf("1.2");
        int line = desc.getLayout().getLineForOffset(offset);
        // The glyph position plus the view's padding turns the text offset into view coordinates.
        // One pixel in keeps the point off the edge of the glyph and the line.
        float x = desc.getTotalPaddingLeft() + desc.getLayout().getPrimaryHorizontal(offset) + 1;
        float y = desc.getTotalPaddingTop() + desc.getLayout().getLineTop(line) + 1;
        // An ACTION_UP over the span makes the movement method click it; true means it took the
        // touch.
        assertTrue(desc.getMovementMethod().onTouchEvent(desc, (android.text.Spannable) desc.getText(),
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0)));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "1.2"));
    }

    @Test
    public void unknownNumberShowsNothingAndOwnMarkerIsNotALink() {
        regulations();
        // The dialog for rule 2.1 links only the fault 1.1 reference; the rule's own number stays
        // plain text.
        RegulationDialogs.instance.showRule("2.1");
        idle();
        Dialog rule = ShadowDialog.getLatestDialog();
        HtmlTextView view = findHtml(rule.getWindow().getDecorView());
        URLSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("axp:fault/1.1", links[0].getURL());
        // Sign 9.9 does not exist, so no dialog opens and the rule dialog is still the latest.
        RegulationDialogs.instance.showSign("9.9");
        idle();
        assertSame(rule, ShadowDialog.getLatestDialog());
    }

    /**
     * Depth-first search that returns the first HtmlTextView under root, or null when there is
     * none.
     */
    static HtmlTextView findHtml(View root) {
        if (root instanceof HtmlTextView) return (HtmlTextView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                HtmlTextView found = findHtml(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
