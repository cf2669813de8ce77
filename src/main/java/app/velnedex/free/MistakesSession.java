/*
 * Replays the questions the database lists as mistakes, in order, with no scoring or time limit.
 * startTimed reloads that list. If any questions remain, it rewinds and asks the UI to restart;
 * otherwise it shows a closing dialog.
 */
package app.velnedex.free;

import android.app.AlertDialog;

import app.velnedex.free.dao.Question;

import org.jetbrains.annotations.NotNull;

public final class MistakesSession implements QuestionSource {

    private Question[] questions;
    private int position;
    private int lastElapsed;

    public MistakesSession() {
        DB db = DB.Companion.getInstance();
        questions = db.getMistakeQuestions();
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
    public void startTimed(@NotNull SessionUi ui, final int timeSpentNow) {
        final SessionUi finalUI = ui;

        DB db = DB.Companion.getInstance();
        // Reloaded here instead of reusing the constructor's array, so each round uses the list as
        // the database returns it now.
        questions = db.getMistakeQuestions();

        boolean dialogShown = questions.length == 0;

        if (!dialogShown) {
            position = 0;
            // Rewinding position and the elapsed baseline lets this instance serve the new list
            // from the start, measuring time deltas from zero.
            lastElapsed = 0;
            finalUI.onRestart();
        } else {
            (new AlertDialog.Builder(App.Companion.getCurrentActivity()))
                    .setTitle("Работа над ошибками")
                    .setMessage("Отличная работа! Ошибок больше нет!")
                    .setCancelable(false)
                    .setPositiveButton("Закрыть", new MistakesCloseListener(finalUI))
                    .show();
        }
    }

    @Override
    public void onAnswer(@NotNull Question q, int answer, int totalElapsed) {

        // totalElapsed is a running total: totals 12 then 20 give 8 for the second question.
        int spentTime = totalElapsed - this.lastElapsed;
        this.lastElapsed = totalElapsed;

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
        // Returns -1 because this session keeps no mistake count.
        return -1;
    }

    @Override
    public boolean isExam() {
        return false;
    }

    @Override
    public String getTitle() {
        return App.Companion.getContext().getString(R.string.title_mistakes);
    }


    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_mistakes;
    }

    @Override
    public Question nextQuestion() {
        Question q = null;
        if (position < questions.length) {
            q = questions[position++];
        }

        return q;
    }

}
