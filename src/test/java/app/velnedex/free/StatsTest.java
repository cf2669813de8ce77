/*
 * Checks that answers and events reach the statistics database and the screens built on it. The
 * first test solves ticket 4 through the exam screen with one wrong answer, then reads the ticket,
 * question and day stats, the ticket row and the statistics page. The other tests post a topic
 * event and drive ProgressTracker and the stats DAOs directly. Writes are awaited by polling a
 * condition with AppStart.waitFor, since the counters change only after each answer is processed.
 */
package app.velnedex.free;

import static app.velnedex.free.AppStart.follow;
import static app.velnedex.free.AppStart.idle;
import static app.velnedex.free.ExamTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.velnedex.free.dao.Question;
import app.velnedex.free.dao.TicketGroup;
import app.velnedex.free.ui.ExamActivity;
import app.velnedex.free.ui.MainActivity;
import app.velnedex.free.ui.components.BottomMenu;
import axp.velnedex.free.data2.Day;
import axp.velnedex.free.stats.DailyStat;
import axp.velnedex.free.stats.QuestionStat;
import axp.velnedex.free.stats.QuestionStatus;
import axp.velnedex.free.stats.TicketStat;
import axp.velnedex.free.stats.TopicStat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void solvedTicketShowsOnTicketsAndStatisticsPages() throws Exception {
        MainActivity main = ExamTest.ticketsPage();
        BottomMenu menu = main.findViewById(R.id.bottom_menu);
        ExamTest.row(main, "Билет 4").findViewById(R.id.btnSolve).performClick();
        ExamActivity exam = follow(main, ExamActivity.class);
        // Every answer but the second is right. Waiting until the answered count reaches i keeps
        // each answer from starting before the previous one is counted.
        for (int i = 1; i <= 20; i++) {
            int answered = i;
            answer(exam, i != 2);
            AppStart.waitFor(() -> App.Companion.getStats().getQuestionsSucceeded()
                    + App.Companion.getStats().getQuestionsFailed() == answered);
        }
        AppStart.waitFor(() -> App.Companion.getStats().getExamsSucceeded() == 1);
        // Closes the result dialog. Pausing the exam screen then records the time spent, which the
        // wait below checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.lastController.pause();
        Day today = Day.Companion.today();
        AppStart.waitFor(() -> DB.Companion.getInstance().getDayStats(today).getSpentTime() > 0);

        // 19 right and 1 wrong out of 20 in one attempt counts as solved; the second question's
        // last status is FAILED.
        TicketStat ticket = DB.Companion.getInstance().getTicketStats(4, false);
        assertEquals(1, ticket.getAttempts());
        assertEquals(19, ticket.getQuestionsSucceeded());
        assertEquals(1, ticket.getQuestionsFailed());
        assertEquals(1, ticket.getNumSucceeded());
        Question second = DB.Companion.getInstance().getTicketQuestions(4)[1];
        assertEquals(QuestionStatus.FAILED, DB.Companion.getInstance().getQuestionStats(second.getId()).getLastStatus());

        // Pausing and resuming the main screen refreshes the ticket row with the new stats.
        AppStart.mainController.pause().resume();
        idle();
        android.view.View row = ExamTest.row(main, "Билет 4");
        TextView percent = row.findViewById(R.id.txtPercent);
        // 19 of 20 is 95%, shown in the colour for some mistakes.
        assertEquals("95%", percent.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.examTitleSomeMistakes), percent.getCurrentTextColor());
        assertEquals("1", ((TextView) row.findViewById(R.id.txtStatAttempts)).getText().toString());
        assertEquals("19", ((TextView) row.findViewById(R.id.txtStatSuccesses)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.txtStatFailures)).getText().toString());

        menu.selectItem(3);
        idle();
        // The labels follow Russian plural rules: 1 takes the singular (билет, вопрос) and 19 the
        // genitive plural (вопросов). The failed-tickets label is in the genitive plural too.
        assertEquals("1", text(main, R.id.txtStatsSolvedTickets));
        assertEquals("билет", text(main, R.id.txtStatsSolvedTickets_label));
        assertEquals("19", text(main, R.id.txtStatsSolvedQuestions));
        assertEquals("вопросов", text(main, R.id.txtStatsSolvedQuestions_label));
        assertEquals("вопрос", text(main, R.id.txtStatsFailedQuestions_label));
        assertEquals("билетов", text(main, R.id.txtStatsFailedTickets_label));
        DailyStat day = DB.Companion.getInstance().getDayStats(today);
        List<Entry> answers = ((LineChart) main.findViewById(R.id.chartQuestions)).getData().getDataSets().get(0).getValues();
        // Seven points, one per day, ending with today, so index 6 holds today's values.
        assertEquals(7, answers.size());
        assertEquals(day.getQuestionsSucceeded(), answers.get(6).getY(), 0f);
        List<Entry> time = ((LineChart) main.findViewById(R.id.chartSpentTime)).getData().getDataSets().get(0).getValues();
        assertEquals(day.getSpentTime(), time.get(6).getY(), 0f);
    }

    @Test
    public void startedTopicCountsAnAttempt() throws Exception {
        AppStart.main();
        TopicStat before = DB.Companion.getInstance().getTopicStats(5, false);
        // Posting the event through App adds one attempt to topic 5, compared with the count read
        // before.
        App.Companion.post(new EventTopicStarted(DB.Companion.getInstance().getTopicByIndex(5)));
        AppStart.waitFor(() -> DB.Companion.getInstance().getTopicStats(5, false).getAttempts()
                == before.getAttempts() + 1);
    }

    @Test
    public void trackerRules() {
        AppStart.main();
        ProgressTracker tracker = new ProgressTracker();
        Day today = Day.Companion.today();
        DailyStat yesterday = new DailyStat(new Day("2000-01-01"), 0, 0, 0, 0, 0);
        // Today's progress starts as a record dated 2000-01-01. The first time event replaces it
        // with today's record and adds the 7 there, leaving the old record at 0.
        ProgressTracker.setTodayProgress(yesterday);
        int spent = DB.Companion.getInstance().getDayStats(today).getSpentTime();
        tracker.onTimeSpent(new EventTimeSpent(7));
        assertEquals(today, ProgressTracker.getTodayProgress().getDay());
        assertEquals(0, yesterday.getSpentTime());
        assertEquals(spent + 7, DB.Companion.getInstance().getDayStats(today).getSpentTime());

        Question[] ticket = DB.Companion.getInstance(TicketGroup.CD).getTicketQuestions(7);
        // Three of the five question stats succeeded and two failed. A ticket record saved with
        // zero counts still yields 3 and 2, so ticket progress is counted from the question stats.
        for (int i = 0; i < 5; i++) {
            DB.getStatsDatabase().getQuestionStatsDao().insert(new QuestionStat(ticket[i].getId(), 0, 0,
                    i < 3 ? QuestionStatus.SUCCEEDED : QuestionStatus.FAILED, 0));
        }
        new TicketStat(7, TicketGroup.CD, 0, 0, 0, 0, 0, QuestionStatus.UNKNOWN, 0).save();
        TicketStat progress = DB.Companion.getInstance(TicketGroup.CD).getTicketStats(7, false);
        assertEquals(3, progress.getQuestionsSucceeded());
        assertEquals(2, progress.getQuestionsFailed());

        // Adds a day two days back, 2 × 86400000 ms before now, with 4 right answers.
        DB.getStatsDatabase().getDayStatsDao().insert(new DailyStat(new Day(Day.getFormatter().format(
                new java.util.Date(System.currentTimeMillis() - 2 * 86400000L))), 4, 2, 0, 0, 60));
        DailyStat[] week = DB.getStatsDatabase().getDayStatsDao().findDays(7);
        // findDays(7) returns seven days, oldest first, and fills in days without a record. Today
        // is at index 6, two days back is at 4 with its 4 right answers, and three days back is at
        // 3 with 0.
        assertEquals(7, week.length);
        assertEquals(today, week[6].getDay());
        assertEquals(4, week[4].getQuestionsSucceeded());
        assertEquals(0, week[3].getQuestionsSucceeded());
        assertTrue(week[0].getDay().getDate().before(week[1].getDay().getDate()));
    }
}
