/*
 * Plays whole sessions through the real screens and also drives session objects directly. The UI
 * tests tap dashboard buttons and list rows, read the header texts and the latest AlertDialog, and
 * use ExamActivity.ticketProvider to know the current question and its right answer. The direct
 * tests feed ExamSession and MistakesSession through NO_UI and answerNext. They then check
 * mistakes, extra questions, time limits, the time-spent total and the result dialog. Every test
 * starts from AppStart.main, which clears the stored question stats first.
 */
package app.velnedex.free;

import static app.velnedex.free.AppStart.findText;
import static app.velnedex.free.AppStart.follow;
import static app.velnedex.free.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.velnedex.free.dao.Question;
import app.velnedex.free.ui.ExamActivity;
import app.velnedex.free.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * Position counts from 1, as getQuestion expects.
     */
    static Question current() {
        QuestionSource logic = ExamActivity.ticketProvider;
        return logic.getQuestion(logic.getPosition());
    }

    /** Taps the right or a wrong answer of the current question, then moves on. */
    static void answer(ExamActivity exam, boolean right) {
        // The right answer is read from the session before any row is tapped.
        Question question = current();
        RecyclerView list = exam.findViewById(R.id.answers);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String text = ((TextView) row.findViewById(R.id.txtText)).getText().toString();
            // Each row's text is split on spaces and its second part parsed, so a second word "3"
            // means answer 3.
            int number = Integer.parseInt(text.split(" ")[1]);
            // Taps the first row whose match with the right answer equals right: the right row for
            // true, the first wrong row for false.
            if ((number == question.getAnswer()) == right) {
                row.performClick();
                break;
            }
        }
        if (!right) {
            list.getChildAt(0).performClick();
        }
        // One second of looper time lets the screen move to its next state before the next call.
        idle();
    }

    static String header(ExamActivity exam, int id) {
        return ((TextView) exam.findViewById(id)).getText().toString();
    }

    static boolean dialogSays(String text) {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the newest dialog counts, and it must still be showing. findText needs the whole
        // text to match.
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void examWithEarlyMistakeGetsExtrasAndTimeAndPasses() {
        MainActivity main = AppStart.main();
        ExamActivity exam = fromDashboard(main, R.id.btnExam);
        // A fresh exam has 20 questions and no extras. The timer may already read 19 minutes after
        // a second of idling.
        assertEquals("1/20", header(exam, R.id.txtInfoQuestions));
        assertTrue(header(exam, R.id.txtInfoTimer), header(exam, R.id.txtInfoTimer).matches("(19|20):\\d\\d"));

        answer(exam, false);
        // One early mistake adds five extra questions, shown as +5. It also raises the limit to
        // 1501, so the timer header moves to 24 or 25 minutes.
        assertEquals("2/20+5", header(exam, R.id.txtInfoQuestions));
        assertEquals("(1)", header(exam, R.id.txtInfoMistakes));
        assertEquals(1501, ExamActivity.ticketProvider.getTimeLimit());
        assertTrue(header(exam, R.id.txtInfoTimer), header(exam, R.id.txtInfoTimer).matches("(24|25):\\d\\d"));

        // Questions 2 to 25: the 19 left in the ticket plus the 5 extras.
        for (int i = 2; i <= 25; i++) {
            answer(exam, true);
        }
        assertTrue(dialogSays("Пройден"));
        // Kept to show that the next ticket starts with a different first question.
        Question first = ExamActivity.ticketProvider.getQuestion(1);
        // After a pass, the positive button starts the next ticket at 1/20.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1/20", header(exam, R.id.txtInfoQuestions));
        assertTrue(!first.equals(current()));
        for (int i = 1; i <= 20; i++) {
            answer(exam, true);
        }
        assertTrue(dialogSays("Пройден"));
        // The neutral button closes the exam screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(exam.isFinishing());
    }

    static View row(android.app.Activity activity, String title) {
        View text = findText(activity.getWindow().getDecorView(), title);
        assertNotNull(title, text);
        // A row is the grandparent of its title text, so this depends on that layout nesting.
        return (View) text.getParent().getParent();
    }

    /** Taps a dashboard button and opens the exam screen it starts. */
    static ExamActivity fromDashboard(MainActivity main, int button) {
        main.findViewById(button).performClick();
        return follow(main, ExamActivity.class);
    }

    static MainActivity ticketsPage() {
        MainActivity main = AppStart.main();
        ((app.velnedex.free.ui.components.BottomMenu) main.findViewById(R.id.bottom_menu)).selectItem(1);
        idle();
        return main;
    }

    static String title(ExamActivity exam) {
        return exam.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void solveTicketAndTopicToTheirResults() {
        MainActivity main = ticketsPage();
        row(main, "Билет 3").findViewById(R.id.btnSolve).performClick();
        ExamActivity ticket = follow(main, ExamActivity.class);
        assertEquals("Билет 3", title(ticket));
        // A ticket session has no countdown: its timer text is hidden.
        assertEquals(View.GONE, ticket.findViewById(R.id.txtInfoTimer).getVisibility());
        for (int i = 1; i <= 20; i++) {
            assertTrue(ExamActivity.ticketProvider.getQuestion(i).getText().startsWith("Билет 3, вопрос " + i + " "));
            answer(ticket, true);
        }
        assertTrue(dialogSays("Пройден"));
        // Here the positive button closes the screen, unlike in the exam, where it starts the next
        // ticket.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ticket.isFinishing());

        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.pager);
        // Pager item 1 lists the topics.
        pager.setCurrentItem(1);
        idle();
        row(main, "Тема 2").findViewById(R.id.btnSolve).performClick();
        ExamActivity topic = follow(main, ExamActivity.class);
        assertEquals("Тема 2. Раздел правил номер 2", title(topic));
        answer(topic, false);
        // A wrong answer in a topic session shows the mistake-count dialog and no pass or fail
        // result.
        assertTrue(dialogSays("Количество ошибок"));
        assertTrue(!dialogSays("Пройден") && !dialogSays("Провален"));
    }

    @Test
    public void viewTicketThenSolveItFromTheHeader() {
        MainActivity main = ticketsPage();
        row(main, "Билет 3").findViewById(R.id.btnView).performClick();
        ExamActivity view = follow(main, ExamActivity.class);
        assertEquals("Билет 3", title(view));
        RecyclerView bar = view.findViewById(R.id.questionsBar);
        // View mode lists all 20 questions in the bar, and its answer rows cannot be tapped.
        assertEquals(20, bar.getAdapter().getItemCount());
        RecyclerView answers = view.findViewById(R.id.answers);
        assertTrue(!answers.getChildAt(0).isClickable());
        // Bar item 4 counts from 0, so it shows question 5.
        bar.getChildAt(4).performClick();
        idle();
        String question = ((TextView) view.findViewById(R.id.txtQuestion)).getText().toString();
        assertTrue(question, question.startsWith("Билет 3, вопрос 5 "));

        view.findViewById(R.id.btnSolve).performClick();
        ExamActivity solve = follow(view, ExamActivity.class);
        // Solving from the header opens an ExamSession for the same ticket, and that screen hides
        // its own solve button.
        assertTrue(ExamActivity.ticketProvider instanceof ExamSession);
        assertEquals("Билет 3", title(solve));
        assertEquals(View.GONE, solve.findViewById(R.id.btnSolve).getVisibility());
    }

    @Test
    public void marathonIsSavedAndResumed() {
        MainActivity main = AppStart.main();
        ExamActivity first = fromDashboard(main, R.id.btnMarathon);
        assertEquals("1/800", header(first, R.id.txtInfoQuestions));
        answer(first, true);
        answer(first, false);
        answer(first, true);
        // Each of the three answers, right or wrong, moves one question on; one of them was wrong.
        assertEquals("4/800", header(first, R.id.txtInfoQuestions));
        first.finish();
        idle();

        ExamActivity again = fromDashboard(main, R.id.btnMarathon);
        // Reopening the marathon resumes at the same position with the mistake kept, so progress
        // outlives the closed screen.
        assertEquals("4/800", header(again, R.id.txtInfoQuestions));
        assertEquals("(1)", header(again, R.id.txtInfoMistakes));
        // The fourth marathon question has id 4.
        assertEquals(4, current().getId());
    }

    @Test
    public void mistakesRepeatUntilNoneRemain() throws Exception {
        MainActivity main = AppStart.main();
        ExamActivity none = fromDashboard(main, R.id.btnMistakes);
        // With cleared stats there is nothing to repeat, so the session ends at once with this
        // dialog.
        assertTrue(dialogSays("Отличная работа! Ошибок больше нет!"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(none.isFinishing());

        ExamActivity marathon = fromDashboard(main, R.id.btnMarathon);
        int failed = current().getId();
        answer(marathon, false);
        // Stats are written off the main thread, so the test waits until the failed question's row
        // appears.
        AppStart.waitFor(() -> DB.getStatsDatabase().getQuestionStatsDao().findQuestion(failed) != null);
        marathon.finish();

        ExamActivity mistakes = fromDashboard(main, R.id.btnMistakes);
        // The failed question, loaded from the exam database for group AB, must be among the
        // mistakes.
        assertTrue(java.util.Arrays.asList(ExamActivity.ticketProvider.getQuestions()).contains(
                DB.getExamDatabase().getQuestionDao().findQuestionsIn(app.velnedex.free.dao.TicketGroup.AB, new Integer[] {failed})[0]));
        // Each right answer must reach SUCCEEDED in the stats before the next round. The cap of
        // 100 rounds keeps the loop from running forever.
        for (int i = 0; i < 100 && !dialogSays("Отличная работа! Ошибок больше нет!"); i++) {
            int id = current().getId();
            answer(mistakes, true);
            AppStart.waitFor(() -> DB.getStatsDatabase().getQuestionStatsDao().findQuestion(id).getLastStatus()
                    == axp.velnedex.free.stats.QuestionStatus.SUCCEEDED);
            idle();
        }
        assertTrue(dialogSays("Отличная работа! Ошибок больше нет!"));
    }

    /**
     * A SessionUi that ignores every callback, so sessions run without a screen. Their dialogs
     * still show and can be read through ShadowAlertDialog.
     */
    static final SessionUi NO_UI = new SessionUi() {
        public void onRestart() { }
        public void onClosed() { }
        public void showProgress(int visibility) { }
    };

    static void answerNext(QuestionSource session, boolean right) {
        Question question = session.nextQuestion();
        // answer % 2 + 1 always differs from the right answer: 1 gives 2, 2 gives 1, 3 gives 2 and
        // 4 gives 1. Every question has at least two answers, so the choice exists.
        session.onAnswer(question, right ? question.getAnswer() : question.getAnswer() % 2 + 1, 0);
    }

    @Test
    public void examRulesExtrasScoringAndPass() throws Exception {
        AppStart.main();
        ExamSession twoEarly = new ExamSession();
        answerNext(twoEarly, false);
        Question again = twoEarly.getQuestion(1);
        // Answering question 1 wrong a second time does not add a second mistake.
        twoEarly.onAnswer(again, again.getAnswer() % 2 + 1, 0);
        assertEquals(1, twoEarly.getMistakes());
        answerNext(twoEarly, false);
        answerNext(twoEarly, false);
        // Three early mistakes give ten extras and a limit of 1801, against five extras and 1501
        // for one mistake.
        assertEquals(10, twoEarly.getExtraCount());
        assertEquals(1801, twoEarly.getTimeLimit());
        assertEquals(3, twoEarly.getMistakes());
        twoEarly.startTimed(NO_UI, 100);
        // Three mistakes fail the exam.
        assertTrue(dialogSays("Провален"));

        ExamSession extraMistake = new ExamSession();
        answerNext(extraMistake, false);
        for (int i = 2; i <= 20; i++) answerNext(extraMistake, true);
        // After one mistake in the ticket, a wrong extra question brings the count to 2, and the
        // exam fails.
        answerNext(extraMistake, false);
        assertEquals(2, extraMistake.getMistakes());
        extraMistake.startTimed(NO_UI, 100);
        assertTrue(dialogSays("Провален"));

        ExamSession nextTicket = new ExamSession();
        Question first = nextTicket.nextQuestion();
        nextTicket.onAnswer(first, first.getAnswer(), 50);
        nextTicket.startTimed(NO_UI, 50);
        // After one right answer, startTimed shows the next-ticket dialog.
        assertTrue(dialogSays("Следующий билет"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Question next = nextTicket.nextQuestion();
        nextTicket.onAnswer(next, next.getAnswer(), 3);
        // The 50 and the 3 add up to 53 seconds in the time-spent total.
        AppStart.waitFor(() -> App.Companion.getStats().getTimeSpent() == 53);

        // The mistakes made above reach the stats asynchronously, so the session has questions
        // only once they are stored.
        AppStart.waitFor(() -> new MistakesSession().getTotalCount() > 0);
        MistakesSession mistakes = new MistakesSession();
        Question wrong = mistakes.nextQuestion();
        mistakes.onAnswer(wrong, wrong.getAnswer() % 2 + 1, 20);
        mistakes.startTimed(NO_UI, 20);
        Question secondPass = mistakes.nextQuestion();
        mistakes.onAnswer(secondPass, secondPass.getAnswer() % 2 + 1, 2);
        // 53 + 20 + 2 = 75: the 20 passed to both onAnswer and startTimed is counted once.
        AppStart.waitFor(() -> App.Companion.getStats().getTimeSpent() == 75);

        ExamSession timeUp = new ExamSession();
        answerNext(timeUp, true);
        // start is the time-out path, and it fails the exam even after a right answer.
        timeUp.start(NO_UI);
        assertTrue(dialogSays("Провален"));
    }

    @Test
    public void bannerAmongAnswersOnlyWhenAdsAreEnabled() {
        MainActivity main = AppStart.main();
        ExamActivity plain = fromDashboard(main, R.id.btnMarathon);
        RecyclerView.Adapter<?> answers = ((RecyclerView) plain.findViewById(R.id.answers)).getAdapter();
        // Without ads, the list holds exactly the answers.
        assertEquals(current().getAnswers().length, answers.getItemCount());

        // With enable_ads set, the next marathon screen adds one AdView row.
        App.Companion.getPreferences().edit().putBoolean("enable_ads", true).apply();
        ExamActivity withAd = fromDashboard(main, R.id.btnMarathon);
        RecyclerView list = withAd.findViewById(R.id.answers);
        assertEquals(current().getAnswers().length + 1, list.getAdapter().getItemCount());
        boolean banner = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            banner |= list.getChildAt(i) instanceof com.google.android.gms.ads.AdView;
        }
        assertTrue(banner);
    }

    @Test
    public void timedExamFailsWhenTimeRunsOut() {
        MainActivity main = AppStart.main();
        ExamActivity exam = fromDashboard(main, R.id.btnExam);
        answer(exam, true);
        // 1250 seconds runs past the 20-minute countdown, which a right answer leaves unchanged.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(1250, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("00:00", header(exam, R.id.txtInfoTimer));
        assertTrue(dialogSays("Провален"));
    }
}
