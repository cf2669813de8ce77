/*
 * Contract each session type implements: nextQuestion serves questions in order and onAnswer takes
 * answers. Other methods report counts, limits, title and icon, and startTimed ends or restarts a
 * run through the given SessionUi.
 */
package app.velnedex.free;

import app.velnedex.free.dao.Question;

import org.jetbrains.annotations.NotNull;

public interface QuestionSource {

    public void start(@NotNull SessionUi ui);

    public void startTimed(@NotNull SessionUi ui, int timeSpent);

    public void onAnswer(@NotNull Question q, int answer, int totalElapsed);

    public Question[] getQuestions();

    public Question getQuestion(int id);

    public int getTimeLimit();

    public int getExtraCount();

    public int getTotalCount();

    public int getMistakes();

    public boolean isExam();

    public String getTitle();


    public int getPosition();

    public Question nextQuestion();

    int getIconRes();
}
