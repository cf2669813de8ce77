/*
 * Drives a toolbar header that shows question progress, a mistakes count and a timer, each in its
 * own text view. Each setter stores its value and posts a Runnable to a handler on the looper of
 * the thread that built the header, so the views change on that thread. A negative value hides the
 * matching view. bind fills in the title and logo from a QuestionSource and wires the solve button
 * only when that source implements CompletionListener.
 */
package app.velnedex.free.ui.components;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.velnedex.free.App;
import app.velnedex.free.CompletionListener;
import app.velnedex.free.QuestionSource;
import app.velnedex.free.R;

public final class ExamHeader {
    private final TextView questionsView;
    private final TextView mistakesView;
    private final TextView timerView;
    private final Button solveButton;
    private int totalQuestions;
    private int answeredQuestions;
    private int extraQuestions;
    private int mistakes;
    private int seconds;
    private final Handler handler;
    private final Toolbar toolbar;
    private final int colorNoMistakes;
    private final int colorSomeMistakes;
    private final int colorTooManyMistakes;

    private final void updateQuestions() {
        // The Runnable reads the fields when it runs, not when it is posted, so several quick
        // setProgress calls all render the latest values.
        this.handler.post(new Runnable() {
            public final void run() {
                if (ExamHeader.this.totalQuestions < 0) {
                    TextView view = ExamHeader.this.questionsView;
                    view.setVisibility(View.GONE);
                } else {
                    String format = "%d/%d";
                    Object[] args = new Object[]{ExamHeader.this.answeredQuestions, ExamHeader.this.totalQuestions};
                    String progress = String.format(format, args);
                    String text;
                    // Extra questions are appended only when positive: answered 3, total 20, extra
                    // 2 gives "3/20+2", and extra 0 gives "3/20".
                    if (ExamHeader.this.extraQuestions > 0) {
                        text = progress + "+" + String.valueOf(ExamHeader.this.extraQuestions);
                    } else {
                        text = progress;
                    }

                    TextView view = ExamHeader.this.questionsView;
                    view.setText(text);
                }

            }
        });
    }

    private final void updateMistakes() {
        this.handler.post(new Runnable() {
            public final void run() {
                if (ExamHeader.this.mistakes < 0) {
                    TextView view = ExamHeader.this.mistakesView;
                    view.setText("");
                    // INVISIBLE, unlike GONE for the other views, keeps the space the mistakes
                    // label takes in the layout.
                    view.setVisibility(View.INVISIBLE);
                } else {
                    TextView view = ExamHeader.this.mistakesView;
                    String format = "(%d)";
                    Object[] args = new Object[]{ExamHeader.this.mistakes};
                    String text = String.format(format, args);
                    view.setText(text);
                    int color;
                    // Colour bands: 0 mistakes, 1 to 2, and 3 or more each get their own colour,
                    // resolved once in the constructor.
                    if (ExamHeader.this.mistakes == 0) {
                        color = ExamHeader.this.colorNoMistakes;
                    } else if (ExamHeader.this.mistakes >= 1 && ExamHeader.this.mistakes <= 2) {
                        color = ExamHeader.this.colorSomeMistakes;
                    } else {
                        color = ExamHeader.this.colorTooManyMistakes;
                    }

                    view.setTextColor(color);
                }

            }
        });
    }

    private final void updateTimer() {
        this.handler.post(new Runnable() {
            public final void run() {
                if (ExamHeader.this.seconds < 0) {
                    TextView view = ExamHeader.this.timerView;
                    view.setVisibility(View.GONE);
                } else {
                    int minutes = ExamHeader.this.seconds / 60;
                    TextView view = ExamHeader.this.timerView;
                    String format = "%02d:%02d";
                    int total = ExamHeader.this.seconds;
                    // Seconds are split into minutes and remainder: 125 gives 2 and 5, shown as
                    // "02:05". Minutes are not capped, so 6000 seconds shows "100:00".
                    Object[] args = new Object[]{minutes, total - minutes * 60};
                    String text = String.format(format, args);
                    view.setText(text);
                }

            }
        });
    }

    /**
     * Returns the first direct child of the toolbar that is a TextView, or null if there is none.
     */
    public final TextView findTitleView(Toolbar toolbar) {
        View result = null;
        int count = toolbar.getChildCount();

        for (int index = 0; index < count; ++index) {
            View child = toolbar.getChildAt(index);
            if (child instanceof TextView) {
                result = child;
                break;
            }
        }

        return (TextView) result;
    }

    public final void setLogo(int resId) {
        // A resource ID of 0 means no icon, so the current logo is left in place.
        if (resId != 0) {
            this.toolbar.setLogo(resId);
        }

    }

    public final void setProgress(int answeredQuestions, int totalQuestions, int extraQuestions) {
        this.totalQuestions = totalQuestions;
        this.answeredQuestions = answeredQuestions;
        this.extraQuestions = extraQuestions;
        this.updateQuestions();
    }

    public final void bind(QuestionSource logic, Activity activity) {
        this.setTitle(logic.getTitle());
        this.setLogo(logic.getIconRes());
        // The click listener casts the source to CompletionListener, so it is only attached after
        // this check.
        if (logic instanceof CompletionListener) {
            this.solveButton.setOnClickListener(new ExamHeaderClickListener(logic));
        } else {
            Button button = this.solveButton;
            button.setVisibility(View.GONE);
        }

    }

    public final void setTitle(String str) {
        toolbar.setTitle(str);
    }

    public final void setMistakes(int mistakes) {
        this.mistakes = mistakes;
        this.updateMistakes();
    }

    public final void setSeconds(int seconds) {
        this.seconds = seconds;
        this.updateTimer();
    }

    public ExamHeader(Toolbar v) {
        // Looper.myLooper() ties every later update to the thread running this constructor.
        this.handler = new Handler(Looper.myLooper());
        this.colorNoMistakes = App.Companion.getContext().getResources().getColor(R.color.examTitleNoMistakes);
        this.colorSomeMistakes = App.Companion.getContext().getResources().getColor(R.color.examTitleSomeMistakes);
        this.colorTooManyMistakes = App.Companion.getContext().getResources().getColor(R.color.examTitleTooManyMistakes);
        this.toolbar = v;
        // The four views are looked up inside the toolbar and cast without checks, so its layout
        // must contain them with these types.
        View found = v.findViewById(R.id.txtInfoQuestions);
        this.questionsView = (TextView) found;
        found = v.findViewById(R.id.txtInfoMistakes);
        this.mistakesView = (TextView) found;
        found = v.findViewById(R.id.txtInfoTimer);
        this.timerView = (TextView) found;
        found = v.findViewById(R.id.btnSolve);
        this.solveButton = (Button) found;
        TextView titleView = this.findTitleView(v);
        // setTransitionName exists only from API 21, and the toolbar may have no TextView child.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && titleView != null) {
            titleView.setTransitionName(App.Companion.getContext().getResources().getString(R.string.transition_title));
        }

    }
}
