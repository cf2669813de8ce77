/*
 * Runs a resumable pass through every question of the current ticket group. After each answer it
 * saves the count served, mistakes and time spent in shared preferences, so a new instance
 * continues where the last stopped. Keys carry a group suffix, keeping each group's progress
 * apart. startTimed clears the saved progress and shows a result dialog whose close button hands
 * control back to SessionUi.
 */
package app.velnedex.free;

import android.app.AlertDialog;

import app.velnedex.free.dao.Question;
import app.velnedex.free.ui.ExamResultAdapter;
import app.velnedex.free.ui.ExamResultAdapter.ResultField;
import app.velnedex.free.ui.UiHelper;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

import static app.velnedex.free.ui.ExamResultAdapter.ResultField.CNT_CORRECT;
import static app.velnedex.free.ui.ExamResultAdapter.ResultField.CNT_MISTAKES;
import static app.velnedex.free.ui.ExamResultAdapter.ResultField.SPENT_TIME;

public final class MarathonSession implements QuestionSource {

    private final Question[] questions;
    private int count;
    private int mistakes;
    private int timeSpent;
    private int lastPosition;
    private int lastScored;

    public static final Keys KEYS = new Keys();

    public static final class Keys {

        private Keys() {
        }

        // Progress is stored separately for each ticket group
        private String key(@NotNull String keyBase) {
            // For example "marathon_num" becomes "marathon_num_group" plus the group's toString().
            // The group is read at call time, so changing the setting switches which entries are
            // used.
            return keyBase + "_group" + AppSettings.settings.getTicketGroup().toString();
        }

    }

    public MarathonSession() {
        questions = DB.Companion.getExamDatabase().getQuestionDao().findAllQuestions(AppSettings.settings.getTicketGroup());
        // Absent entries default to 0, so a first run starts at the first question with no
        // mistakes or time.
        count = App.Companion.getPreferences().getInt(KEYS.key("marathon_num"), 0);
        mistakes = App.Companion.getPreferences().getInt(KEYS.key("marathon_mistakes"), 0);
        timeSpent = App.Companion.getPreferences().getInt(KEYS.key("marathon_time_spent"), 0);
    }

    @Override
    public Question getQuestion(int id) {
        Question q = null;

        if (id > 0 && questions.length >= id) {
            q = questions[id - 1];
        }

        return q;
    }

    @Override
    public void start(@NotNull SessionUi ui) {
    }

    @Override
    public void startTimed(@NotNull final SessionUi ui, final int timeSpentNow) {

        // Saved progress is removed before the result is built, so the next instance starts over;
        // the counts below still come from this instance's fields.
        App.Companion.getPreferences().edit().remove(KEYS.key("marathon_num")).remove(KEYS.key("marathon_mistakes")).remove(KEYS.key("marathon_time_spent")).apply();

        Map<ResultField, Object> results = new HashMap();


        results.put(CNT_CORRECT, questions.length - mistakes);
        results.put(CNT_MISTAKES, mistakes);
        // Adds time saved by earlier runs, loaded in the constructor, to this run's time.
        results.put(SPENT_TIME, UiHelper.instance.formatTime(timeSpent + timeSpentNow)
        );

        (new AlertDialog.Builder(App.Companion.getCurrentActivity()))
                .setTitle("Марафон завершен!")
                .setView(ExamResultAdapter.Companion.createView(App.Companion.getCurrentActivity(), results))
                .setCancelable(false)
                .setPositiveButton("Закрыть", new MarathonCloseListener(ui))
                .show();
    }

    @Override
    public void onAnswer(@NotNull Question q, int answer, int totalElapsed) {
        // count is incremented by nextQuestion, so each served question is scored once and a
        // repeat call returns early.
        if (lastScored >= count) {
            return;
        }
        lastScored = count;

        if (q.getAnswer() != answer) {
            mistakes++;
        }

        // Written on every answer; the saved time is the earlier runs' time plus this run's
        // running total.
        App.Companion.getPreferences().edit()
                .putInt(KEYS.key("marathon_num"), count)
                .putInt(KEYS.key("marathon_mistakes"), mistakes)
                .putInt(KEYS.key("marathon_time_spent"), timeSpent + totalElapsed)
                .apply();


        // lastPosition holds the previous running total here, not an index; the difference is this
        // question's time.
        int spentTime = totalElapsed - lastPosition;
        lastPosition = totalElapsed;

        App.Companion.post(new EventQuestionAnswered(q, q.getAnswer() == answer, spentTime));
    }

    @Override
    public Question[] getQuestions() {
        return questions;
    }

    @Override
    public int getTimeLimit() {
        return -1;
    }

    @Override
    public int getExtraCount() {
        return 0;
    }

    @Override
    public int getTotalCount() {
        return questions.length;
    }

    @Override
    public int getMistakes() {
        return mistakes;
    }

    @Override
    public boolean isExam() {
        return false;
    }

    @Override
    public String getTitle() {
        return App.Companion.getContext().getString(R.string.title_activity_marathon);
    }

    @Override
    public int getPosition() {
        return count;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_marathon;
    }

    @Override
    public Question nextQuestion() {
        Question q = null;
        if (count < questions.length) {
            q = questions[count++];
        }
        return q;
    }

}
