/*
 * Turns answer, ticket, topic and time events into stored statistics. Each handler looks up the
 * matching stat record through DB, bumps its counters and last-touched timestamp, and writes it
 * back through a stats DAO. Answer and ticket results also update the current day's DailyStat and
 * the app-wide ExamStats held by App. The day's DailyStat is cached in a static field, and the
 * companion reloads it whenever Day.today() returns a different day, so counts move to a new
 * record without any reset call.
 */
package app.velnedex.free;

import axp.velnedex.free.data2.Clock;
import axp.velnedex.free.data2.Day;
import app.velnedex.free.dao.Ticket;
import app.velnedex.free.dao.Topic;
import axp.velnedex.free.stats.DailyStat;
import axp.velnedex.free.stats.QuestionStat;
import axp.velnedex.free.stats.QuestionStatus;
import axp.velnedex.free.stats.TicketStat;
import axp.velnedex.free.stats.TopicStat;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Records progress from EventBus events into per-question, per-ticket, per-topic, daily and
 * app-wide stats. Every handler runs with ThreadMode.ASYNC, so it runs off the posting thread;
 * handlers are synchronized, so two events never update the same stats at once.
 */
public final class ProgressTracker {
    /**
     * Cached stats for the current day. It is null until a handler first asks for them, and it is
     * replaced only when loadTodayProgress sees a different day.
     */
    private static DailyStat todayProgress;
    public static final Companion Companion = new Companion();

    public static final DailyStat getTodayProgress() {
        return todayProgress;
    }

    public static final void setTodayProgress(DailyStat dailyStat) {
        todayProgress = dailyStat;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final synchronized void onQuestionAnswered(EventQuestionAnswered e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        // Fetching through the companion may swap in a fresh record if the day has changed since
        // the last event.
        DailyStat dailyStat = Companion.fromTracker(Companion);
        // The question stat is looked up in the DB instance for the question's own group.
        QuestionStat questionStat = DB.Companion.getInstance(e.getQuestion().getGroup()).getQuestionStats(e.getQuestion().getId());
        if (e.isCorrect()) {
            dailyStat.setQuestionsSucceeded(dailyStat.getQuestionsSucceeded() + 1);
            questionStat.setNumSucceeded(questionStat.getNumSucceeded() + 1);
            questionStat.setLastStatus(QuestionStatus.SUCCEEDED);
            App.ExamStats stats = App.Companion.getStats();
            stats.setQuestionsSucceeded(stats.getQuestionsSucceeded() + 1);
        } else {
            dailyStat.setQuestionsFailed(dailyStat.getQuestionsFailed() + 1);
            questionStat.setNumFailed(questionStat.getNumFailed() + 1);
            questionStat.setLastStatus(QuestionStatus.FAILED);
            App.ExamStats stats = App.Companion.getStats();
            stats.setQuestionsFailed(stats.getQuestionsFailed() + 1);
        }
        // Stamped after either branch, as seconds since the epoch.
        questionStat.setLastTouched(Clock.Companion.nowSeconds());
        DB.Companion.getStatsDatabase().getQuestionStatsDao().insert(questionStat);
        dailyStat.save();
        App.ExamStats stats = App.Companion.getStats();
        // The answer's time is added only to the app-wide stats; daily time grows through
        // onTimeSpent instead.
        stats.setTimeSpent(stats.getTimeSpent() + e.getTimeSpent());
        // No counter changes in these two loops. Each ticket and topic that contains the question
        // only has its stats reloaded and saved again.
        for (Ticket ticket : DB.Companion.getExamDatabase().getQuestionDao().findTicketsByQuestion(e.getQuestion().getId())) {
            DB.Companion.getInstance(ticket.getTicketGroup()).getTicketStats(ticket.getNumber(), false).save();
        }
        for (Topic topic : DB.Companion.getExamDatabase().getQuestionDao().findTopicsByQuestion(e.getQuestion().getId())) {
            DB.Companion.getInstance(topic.getTicketGroup()).getTopicStats(topic.getNumber(), false).save();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final synchronized void onTicketFinished(EventTicketFinished e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        DailyStat dailyStat = Companion.fromTracker(Companion);
        // A finished ticket counts as an exam in both the daily and app-wide totals, on top of its
        // own per-ticket counters.
        TicketStat ticketStat = DB.Companion.getInstance(e.getTicket().getTicketGroup()).getTicketStats(e.getTicket().getNumber(), false);
        if (e.isSuccessful()) {
            ticketStat.setNumSucceeded(ticketStat.getNumSucceeded() + 1);
            ticketStat.setLastStatus(QuestionStatus.SUCCEEDED);
            dailyStat.setExamsSucceeded(dailyStat.getExamsSucceeded() + 1);
            App.ExamStats stats = App.Companion.getStats();
            stats.setExamsSucceeded(stats.getExamsSucceeded() + 1);
        } else {
            ticketStat.setNumFailed(ticketStat.getNumFailed() + 1);
            ticketStat.setLastStatus(QuestionStatus.FAILED);
            dailyStat.setExamsFailed(dailyStat.getExamsFailed() + 1);
            App.ExamStats stats = App.Companion.getStats();
            stats.setExamsFailed(stats.getExamsFailed() + 1);
        }
        // No time is recorded for a finished ticket; only the counters and timestamp change.
        ticketStat.setLastTouched(Clock.Companion.nowSeconds());
        DB.Companion.getStatsDatabase().getTicketStatsDao().insert(ticketStat);
        dailyStat.save();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final synchronized void onTicketStarted(EventTicketStarted e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        // Starting a ticket only counts an attempt; success or failure is recorded later by
        // onTicketFinished.
        TicketStat ticketStat = DB.Companion.getInstance(e.getTicket().getTicketGroup()).getTicketStats(e.getTicket().getNumber(), false);
        ticketStat.setAttempts(ticketStat.getAttempts() + 1);
        ticketStat.setLastTouched(Clock.Companion.nowSeconds());
        DB.Companion.getStatsDatabase().getTicketStatsDao().insert(ticketStat);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final synchronized void onTimeSpent(EventTimeSpent e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        // Only the daily spent time grows here; the app-wide time is added per answered question
        // instead.
        DailyStat dailyStat = Companion.fromTracker(Companion);
        dailyStat.setSpentTime(dailyStat.getSpentTime() + e.getTimeSpent());
        dailyStat.save();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final synchronized void onTopicStarted(EventTopicStarted e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        // Unlike tickets, the topic stat comes from DB.getInstance() rather than from the DB of
        // the topic's own group.
        TopicStat topicStat = DB.Companion.getInstance().getTopicStats(e.getTopic().getNumber(), false);
        // Like onTicketStarted, this adds one attempt and a fresh timestamp, and touches no daily
        // or app-wide counters.
        topicStat.setAttempts(topicStat.getAttempts() + 1);
        topicStat.setLastTouched(Clock.Companion.nowSeconds());
        DB.Companion.getStatsDatabase().getTopicStatsDao().insert(topicStat);
    }

    /**
     * Holds the day-change logic behind the static cache. Its constructor is private, so
     * ProgressTracker.Companion is the only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        // Reloads the cached stats when none are cached yet or the day has changed.
        private final DailyStat loadTodayProgress() {
            Day today = Day.Companion.today();
            if (ProgressTracker.getTodayProgress() != null) {
                DailyStat todayProgress = ProgressTracker.getTodayProgress();
                if (todayProgress == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Day equality compares the yyyy-MM-dd strings. A record cached on an earlier day
                // fails this check and is replaced by today's stored record.
                if (!Intrinsics.areEqual(todayProgress.getDay(), today)) {
                    ProgressTracker.setTodayProgress(DB.Companion.getInstance().getDayStats(today));
                }
            } else {
                // On first use, today's record is loaded from the default DB instance.
                ProgressTracker.setTodayProgress(DB.Companion.getInstance().getDayStats(today));
            }
            DailyStat todayProgress = ProgressTracker.getTodayProgress();
            if (todayProgress == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return todayProgress;
        }

        /**
         * Static entry point that the handlers call with ProgressTracker.Companion; it delegates
         * to the private loader.
         */
        public static final DailyStat fromTracker(Companion companion) {
            return companion.loadTodayProgress();
        }
    }
}
