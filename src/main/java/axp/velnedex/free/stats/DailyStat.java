/*
 * Mutable daily counters of questions and exams passed and failed, plus time spent, keyed by a
 * Day. save() persists the object through the stats database's DailyStatDao and picks insert or
 * update from a flag held only in this instance. The flag is not loaded from storage. DailyStatDao
 * is the contract that DailyStatDaoImpl implements against the daily table.
 */
package axp.velnedex.free.stats;

import app.velnedex.free.DB;
import axp.velnedex.free.data2.Day;

import kotlin.jvm.internal.Intrinsics;

public final class DailyStat {

    // Whether this row has already been inserted once
    private boolean saved = false;

    /**
     * The day has no setter, so the row an object writes to stays fixed, and update also matches
     * rows on it.
     */
    private Day day;

    private int QuestionsSucceeded;

    private int QuestionsFailed;

    private int ExamsSucceeded;

    private int ExamsFailed;

    private int SpentTime;

    public DailyStat(Day day, int QuestionsSucceeded, int QuestionsFailed,
                     int ExamsSucceeded, int ExamsFailed, int SpentTime) {
        this.day = day;
        this.QuestionsSucceeded = QuestionsSucceeded;
        this.QuestionsFailed = QuestionsFailed;
        this.ExamsSucceeded = ExamsSucceeded;
        this.ExamsFailed = ExamsFailed;
        this.SpentTime = SpentTime;
    }

    public final Day getDay() {
        return day;
    }

    public final void setExamsFailed(int ExamsFailed) {
        this.ExamsFailed = ExamsFailed;
    }

    public final int getExamsFailed() {
        return ExamsFailed;
    }

    public final void setExamsSucceeded(int ExamsSucceeded) {
        this.ExamsSucceeded = ExamsSucceeded;
    }

    public final int getExamsSucceeded() {
        return ExamsSucceeded;
    }

    public final void setQuestionsFailed(int QuestionsFailed) {
        this.QuestionsFailed = QuestionsFailed;
    }

    public final int getQuestionsFailed() {
        return QuestionsFailed;
    }

    public final void setQuestionsSucceeded(int QuestionsSucceeded) {
        this.QuestionsSucceeded = QuestionsSucceeded;
    }

    public final int getQuestionsSucceeded() {
        return QuestionsSucceeded;
    }

    public final void setSpentTime(int SpentTime) {
        this.SpentTime = SpentTime;
    }

    /**
     * equals covers day and all five counters but not the saved flag, so a stored object and an
     * unsaved one with the same numbers are equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof DailyStat) {
            DailyStat stat = (DailyStat) o;
            return Intrinsics.areEqual(day, stat.day) &&
                    QuestionsSucceeded == stat.QuestionsSucceeded &&
                    QuestionsFailed == stat.QuestionsFailed &&
                    ExamsSucceeded == stat.ExamsSucceeded &&
                    ExamsFailed == stat.ExamsFailed &&
                    SpentTime == stat.SpentTime;
        }
        return false;
    }

    public final int getSpentTime() {
        return SpentTime;
    }

    // Inserts on the first call, updates afterwards.
    public void save() {
        // The flag starts false in every object, including those DailyStatDaoImpl builds from
        // query rows. So the first save of a loaded object goes through insert, which the DAO runs
        // as INSERT OR REPLACE.
        if (saved) {
            DB.Companion.getStatsDatabase().getDayStatsDao().update(this);
        } else {
            DB.Companion.getStatsDatabase().getDayStatsDao().insert(this);
            // The flag is set only after insert returns; if insert throws it stays false and the
            // next save tries insert again.
            saved = true;
        }
    }

    public int hashCode() {
        // The hash runs in equals order with factor 31, and a null day counts as 0. With a null
        // day, zero counters and SpentTime 5, the result is 5.
        Day dayValue = day;
        int hash = (dayValue != null ? dayValue.hashCode() : 0) * 31;
        hash = (hash + QuestionsSucceeded) * 31;
        hash = (hash + QuestionsFailed) * 31;
        hash = (hash + ExamsSucceeded) * 31;
        hash = (hash + ExamsFailed) * 31;
        return hash + SpentTime;
    }

    public String toString() {
        return "DailyStat(day=" + day + ", QuestionsSucceeded=" + QuestionsSucceeded + ", QuestionsFailed=" + QuestionsFailed + ", ExamsSucceeded=" + ExamsSucceeded + ", ExamsFailed=" + ExamsFailed + ", SpentTime=" + SpentTime + ')';
    }

    public interface DailyStatDao {
        // One row per day for the last given number of days, including days without stats.
        DailyStat[] findDays(int days);

        /**
         * Returns null when no stored row has that day.
         */
        DailyStat findDay(Day day);

        void insert(DailyStat item);

        void update(DailyStat item);
    }
}
