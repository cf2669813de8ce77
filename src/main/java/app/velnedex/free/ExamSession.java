/*
 * Runs a quiz over a ticket (random or given) or over a topic filtered by the current ticket
 * group. nextQuestion walks the main array and then any extra questions. onAnswer counts mistakes
 * and, in adaptive mode, appends penalty questions and extra time. startTimed shows a result
 * dialog that can load a fresh random ticket into this same instance or close via SessionUi.
 */
package app.velnedex.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.velnedex.free.dao.Question;
import app.velnedex.free.dao.Ticket;
import app.velnedex.free.dao.Topic;
import app.velnedex.free.ui.ExamResultAdapter;
import app.velnedex.free.ui.ExamResultAdapter.ResultField;
import app.velnedex.free.ui.UiHelper;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

import static app.velnedex.free.ui.ExamResultAdapter.ResultField.CNT_CORRECT;
import static app.velnedex.free.ui.ExamResultAdapter.ResultField.CNT_MISTAKES;
import static app.velnedex.free.ui.ExamResultAdapter.ResultField.EXAM_RESULT;
import static app.velnedex.free.ui.ExamResultAdapter.ResultField.SPENT_TIME;

public final class ExamSession implements QuestionSource {

    private Ticket ticket;
    private Topic topic;
    private Question[] questions;
    private Question[] extraQuestions;
    private int position;
    private int mistakes;
    /**
     * Position at which an answer was last scored, used to ignore a second answer for the same
     * question.
     */
    private int lastPosition;
    private boolean finished;
    private int lastElapsed;
    private volatile AlertDialog dialog;
    private boolean hasNextTicket;
    private String title;
    private boolean adaptive;
    private int timeLimit;

    public ExamSession() {
        this(DB.Companion.getInstance().pickRandomTicket());
        hasNextTicket = true;

        title = App.Companion.getContext().getResources().getString(R.string.title_activity_exam);
        adaptive = true;
    }

    public ExamSession(@NotNull Ticket ticket) {
        // Starting limit of 1201; each adaptive penalty batch adds 300. Only adaptive sessions
        // report it, and others get -1 from getTimeLimit.
        timeLimit = 1200 + 1;
        this.ticket = ticket;
        questions = ticket.getQuestions();
        title = "Билет " + ticket.getNumber();

        App.Companion.post(new EventTicketStarted(ticket));
    }

    public ExamSession(@NotNull Topic topic) {
        timeLimit = 1200 + 1;
        this.topic = topic;
        title = topic.getTitle();
        timeLimit = -1;
        questions = topic.loadQuestions(AppSettings.settings.getTicketGroup());

        App.Companion.post(new EventTopicStarted(topic));
    }

    private boolean isRetryAllowed() {
        // Passing needs at most two mistakes and a clear finished flag; the flag is set by a
        // mistake beyond position 20 and also by start().
        return mistakes <= 2 && !finished;
    }

    @Override
    public Question getQuestion(int id) {
        // Ids past the main array continue into the extras: with 20 main and 5 extra questions, id
        // 21 returns extraQuestions[0] and id 25 extraQuestions[4].
        if (id > 0 && questions.length >= id) {
            return questions[id - 1];
        } else if (extraQuestions != null && id - questions.length - 1 < extraQuestions.length) {
            return extraQuestions[id - questions.length - 1];
        }

        return null;
    }

    @Override
    public void start(@NotNull final SessionUi ui) {
        // Setting finished first means a result opened through start reports the exam as not
        // passed, and timeLimit is passed as the time spent.
        finished = true;
        startTimed(ui, timeLimit);
    }

    @Override
    public void startTimed(@NotNull final SessionUi ui, final int timeSpent) {
        Map<ResultField, Object> results = new HashMap();

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (topic == null) {
            results.put(EXAM_RESULT, isRetryAllowed());
        }

        // Every question served, main plus extra, minus mistakes: 20 main, 5 extra and 2 mistakes
        // give 23 correct.
        results.put(CNT_CORRECT, getTotalCount() + getExtraCount() - mistakes);
        results.put(CNT_MISTAKES, mistakes);

        if (timeSpent > 0) {
            results.put(SPENT_TIME,
                    UiHelper.instance.formatTime(timeSpent));
        }

        Activity activity = App.Companion.getCurrentActivity();
        AlertDialog.Builder builder = (new AlertDialog.Builder(activity))
                .setCancelable(false);
        builder.setView(ExamResultAdapter.Companion.createView(App.Companion.getCurrentActivity(), results));

        if (hasNextTicket) {
            builder.setPositiveButton("Следующий билет", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Resets all per-ticket progress on this instance, including extras and the
                    // time limit, before asking the UI to restart.
                    Ticket nextTicket = DB.Companion.getInstance().pickRandomTicket();

                    ticket = nextTicket;
                    questions = nextTicket.getQuestions();
                    position = 0;
                    mistakes = 0;
                    lastPosition = 0;
                    finished = false;
                    lastElapsed = 0;
                    extraQuestions = null;
                    timeLimit = 1200 + 1;

                    ui.onRestart();


                    App.Companion.post(new EventTicketStarted(nextTicket));

                    dialog.cancel();
                    dialog.dismiss();
                }
            }).setNeutralButton("Хватит", new ExamSessionNeutralListener(ui));
        } else {
            builder.setPositiveButton("Закрыть", new ExamSessionPositiveListener(ui));
        }


        dialog = builder.create();
        dialog.show();

        if (topic == null) {

            App.Companion.post(new EventTicketFinished(ticket, isRetryAllowed(), timeSpent));
        }

    }

    @Override
    public void onAnswer(@NotNull Question q, int answer, int elapsed) {
        // An answer counts only once nextQuestion has advanced position past the last scored one,
        // so repeated calls for one question are ignored.
        if (lastPosition >= position) {
            return;
        }
        lastPosition = position;
        if (q.getAnswer() != answer) {
            // Penalties apply only to mistakes within the first 20 positions while fewer than two
            // mistakes came before, so at most two batches of 5 are added.
            if ((adaptive && position <= 20 && mistakes < 2)) {
                if (extraQuestions == null) {
                    extraQuestions = DB.Companion.getInstance().getQuestionsExcluding(5, ExamUtilsKt.getIds(questions));
                } else {
                    extraQuestions = kotlin.collections.ArraysKt.plus(extraQuestions,
                            DB.Companion.getInstance().getQuestionsExcluding(5,
                                    kotlin.collections.ArraysKt.plus(ExamUtilsKt.getIds(questions), ExamUtilsKt.getIds(extraQuestions))
                            ));
                }
                // Two batches raise the limit from 1201 to 1801.
                timeLimit += 300;
            }
            if (position > 20) {
                finished = true;
            }
            mistakes++;
        }

        // elapsed is a running total, so the difference gives this question's time: totals 30 then
        // 45 give 15.
        int spentTime = elapsed - this.lastElapsed;
        this.lastElapsed = elapsed;

        App.Companion.post(new EventQuestionAnswered(q, q.getAnswer() == answer, spentTime));
    }

    @Override
    public Question[] getQuestions() {
        return questions;
    }

    @Override
    public int getTimeLimit() {
        if (adaptive) {
            return timeLimit;
        } else {
            return -1;
        }
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    @Override
    public int getExtraCount() {
        int res = 0;
        if (extraQuestions != null) {
            res = extraQuestions.length;
        }
        return res;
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
        return title;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public Question nextQuestion() {
        Question q = null;

        // After the main array, extras are indexed by ++position - length - 1. With 20 main
        // questions, position 20 yields extraQuestions[0] and becomes 21. The method returns null
        // once both arrays are exhausted.
        if (position < questions.length) {
            q = questions[position++];
        } else {
            if (extraQuestions != null && (position - questions.length) < extraQuestions.length) {
                q = extraQuestions[++position - questions.length - 1];
            }
        }
        return q;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_exam;
    }

}
