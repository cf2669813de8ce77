/*
 * Serves a fixed question array under a caller-given title as an exam-style session with no time
 * limit. It also acts as a completion listener that runs an optional caller-supplied action. Its
 * session hooks are no-ops, and the counts it reports come straight from the array.
 */
package app.velnedex.free;

import app.velnedex.free.dao.Question;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class CustomSession implements QuestionSource, CompletionListener {

    private final Question[] questions;
    private final String title;
    private int position;
    private Function0<Unit> completionAction;

    public CustomSession(@NotNull String title, @NotNull Question[] questions) {
        this.title =title;
        this.questions = questions;
    }


    @Override
    public Question getQuestion(int id) {
        // Ids are 1-based: with 3 questions, id 1 returns questions[0] and id 3 questions[2],
        // while 0 or 4 return null.
        if (id > 0 && questions.length >= id) {
            return questions[id - 1];
        }

        return null;
    }

    @Override
    public void start(@NotNull SessionUi ui) {
    }

    @Override
    public void startTimed(@NotNull SessionUi ui, int timeSpent) {
    }

    @Override
    public void onAnswer(@NotNull Question q, int answer, int elapsed) {
    }

    public void setOnCompleted(Function0<Unit> action) {
        completionAction = action;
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
        return 0;
    }

    @Override
    public boolean isExam() {
        return true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public Question nextQuestion() {
        // Returns the element at position without advancing it.
        return questions[position];
    }


    @Override
    public void onCompleted() {
        // Reads the field into a local, then invokes it only if set; with no action, completion
        // does nothing.
        Function0<Unit> action = completionAction;
        if(action != null) {
            action.invoke();
        }
    }
}
