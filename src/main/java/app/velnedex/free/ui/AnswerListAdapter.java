/*
 * Shows a question's answers in a RecyclerView, with one banner-ad row added after them when an ad
 * is available. The rows can be shown in a shuffled order. setQuestion builds the rows and resets
 * the choice, and binding marks the correct answer (shown at once in review mode). A click reports
 * the choice to the listener and colours the rows. A right answer completes the quiz after a short
 * delay, and any click after a choice completes it at once. Binding and clicks share the
 * display-to-item order, the selected answer number and the correct answer's holder.
 */
package app.velnedex.free.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.velnedex.free.App;
import app.velnedex.free.AppSettings;
import app.velnedex.free.ExamUtilsKt;
import app.velnedex.free.R;
import app.velnedex.free.dao.Answer;
import app.velnedex.free.dao.Question;
import app.velnedex.free.ui.components.BannerAd;
import app.velnedex.free.ui.components.HtmlTextView;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Collections;

public final class AnswerListAdapter extends RecyclerView.Adapter<AnswerListAdapter.AdViewHolder> {
    private final AnswerListener listener;
    private Question question;
    private Item[] items;
    /**
     * Maps each display position to an index in items. When it is empty, display positions are
     * used directly. Only setQuestion fills it, and only when shuffling outside review mode.
     */
    private final ArrayList<Integer> order;
    /**
     * Zero means nothing has been chosen yet. Otherwise it holds the chosen answer's 1-based
     * number within the question.
     */
    private int selectedPosition;
    private boolean answersEnabled;
    private final BannerAd adManager;
    /**
     * Holder last bound for the correct answer, so a wrong click can reveal that answer. It stays
     * null until that row has been bound.
     */
    private AnswerViewHolder currentHolder;
    private final boolean reviewMode;
    private final int correctColor;
    private final int incorrectColor;
    private final Handler handler;

    public interface AnswerListener {
        void onQuizCompleted();
        void onAnswerChosen(Question question, int position);
    }

    /**
     * One list row: either a real answer, or an ad slot whose answer is null.
     */
    public static final class Item {
        private final Answer answer;
        private final boolean ad;

        public Item(Answer answer, boolean isAd) {
            this.answer = answer;
            this.ad = isAd;
        }

        public Answer getAnswer() {
            return answer;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (other instanceof Item) {
                Item o = (Item)other;
                return (answer == null ? o.answer == null : answer.equals(o.answer)) &&
                        ad == o.ad;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // An answer with hash h gives h*31 for an answer row and h*31+1 for an ad row. An ad
            // slot with a null answer hashes to 1.
            int hashCode = (answer != null ? answer.hashCode() : 0) * 31;
            hashCode += ad ? 1 : 0;
            return hashCode;
        }

        @Override
        public String toString() {
            return "Item(answer="+answer+", ad="+ad+")";
        }
    }

    public AnswerListAdapter(AnswerListener listener, boolean reviewMode) {
        this.listener = listener;
        this.reviewMode = reviewMode;

        items = new Item[0];
        answersEnabled = true;
        order = new ArrayList<>();

        adManager = new BannerAd(BannerAd.AdPlace.AMONG_EXAM_ANSWERS);
        correctColor = ExamUtilsKt.getColorFromAttr(App.Companion.getContext(), R.attr.answerCorrectBgColor);
        incorrectColor = ExamUtilsKt.getColorFromAttr(App.Companion.getContext(), R.attr.answerIncorrectBgColor);
        // Runs the delayed completion on the looper of the thread that builds the adapter.
        handler = new Handler(Looper.myLooper());
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View v) {
            super(v);
        }
    }

    public static final class AnswerViewHolder extends AdViewHolder {
        private final HtmlTextView commentView;
        private final TextView numberView, textView;
        private final View itemView;
        private final Drawable defaultBackground;

        public AnswerViewHolder(View v, AnswerListAdapter adapter, boolean reviewMode) {
            super(v);

            numberView = v.findViewById(R.id.txtNum);
            textView = v.findViewById(R.id.txtText);
            commentView = v.findViewById(R.id.txtComment);
            itemView = v;

            // Saved so resetHighlight can undo the correct and incorrect colours when this
            // recycled view is bound to another row.
            defaultBackground = itemView.getBackground();

            UiHelper.instance.scaleText(textView, commentView);

            if (!reviewMode) {
                // Passes the display position at click time; onAnswerClicked maps it through the
                // order.
                v.setOnClickListener(view -> adapter.onAnswerClicked(view, getAdapterPosition()));
            }
        }

        public HtmlTextView getCommentView() {
            return commentView;
        }

        public TextView getNumberView() {
            return numberView;
        }

        public TextView getTextView() {
            return textView;
        }

        public View getItemView() {
            return itemView;
        }

        public void resetHighlight() {
            itemView.setBackground(defaultBackground);
            commentView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A row is an ad exactly when its Item has no answer, which gives type 1; answers give
        // type 0.
        boolean ad = (order.size() > 0 ? items[order.get(position)] : items[position]).getAnswer() == null;
        return ad ? 1 : 0;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_exam_fragment_answer, parent, false);
            return new AnswerViewHolder(v, this, reviewMode);
        } else {
            // Ad rows wrap the view supplied by the banner manager.
            return new AdViewHolder(adManager.getAdView());
        }
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        if (holder instanceof AnswerViewHolder) {
            Answer ansItem = (order.size() > 0 ? items[order.get(position)] : items[position]).getAnswer();
            AnswerViewHolder h = (AnswerViewHolder)holder;

            // The shown number follows the display position, so shuffled answers are numbered 1,
            // 2, 3… as they appear on screen.
            h.getNumberView().setText(String.valueOf(position + 1));
            h.getTextView().setText(ansItem.getText());

            if (reviewMode) {
                h.getItemView().setClickable(false);
                h.getItemView().setFocusable(false);
            }

            // Converts to the answer's 1-based number in the question. For example, with order
            // [2,0,1,3], display position 0 gives realPosition 3.
            int realPosition = position + 1;
            if (order.size() > 0) {
                realPosition = order.get(position) + 1;
            }

            // Needs setQuestion to have been called with a non-null question before any binding.
            if (question.getAnswer() == realPosition) {
                currentHolder = h;
                h.getCommentView().setHtml(question.getComment());
                if (!reviewMode) {
                    h.resetHighlight();
                } else {
                    h.getItemView().setBackgroundColor(correctColor);
                    h.getCommentView().setVisibility(View.VISIBLE);
                }
            } else {
                h.resetHighlight();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public void setQuestion(Question q) {
        this.question = q;

        // Recorded on every call, including when the question is null.
        adManager.recordClick();

        if (question == null) {
            return;
        }

        // The ad slot, when present, is the last Item, after all the answers.
        int extraSize = adManager.isAdAvailable() ? 1 : 0;
        Answer[] answers = q.getAnswers();
        Item[] newItems = new Item[answers.length + extraSize];

        for (int j = 0; j < newItems.length; ++j) {
            boolean isAnswer = j < answers.length;
            newItems[j] = new Item(isAnswer ? answers[j] : null, !isAnswer);
        }

        items = newItems;

        // The ad slot's index is shuffled along with the answers, so the ad row can land anywhere
        // in the list.
        if (!reviewMode && AppSettings.settings.isShuffleAnswers()) {
            order.clear();
            for (int j = 0; j < items.length; ++j) {
                order.add(j);
            }
            Collections.shuffle(order);
        }

        // Clearing the choice lets the next click count as an answer for the new question.
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void onAnswerClicked(View v, int position) {
        if (!answersEnabled) return;

        // After a choice has been made, any further click ends the quiz instead of changing the
        // answer.
        if (selectedPosition > 0) {
            listener.onQuizCompleted();
            return;
        }

        // for shuffled questions we need to get actual answer position to get the answer details
        // then, increment it because answers are numbered from 1
        int curPosition = order.size() > 0 ? order.get(position) + 1 : position + 1;

        selectedPosition = curPosition;
        listener.onAnswerChosen(question, selectedPosition);
        // On a right answer, input is blocked so the delay cannot be interrupted. After 250 ms the
        // quiz completes and clicks are allowed again.
        if (selectedPosition == question.getAnswer()) {
            v.setBackgroundColor(correctColor);
            answersEnabled = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onQuizCompleted();
                    setAnswersEnabled(true);
                }
            }, 250);
        } else {
            // On a wrong answer, the clicked row is coloured as incorrect, and the correct row is
            // highlighted with its comment shown, through currentHolder.
            v.setBackgroundColor(incorrectColor);

            if (currentHolder == null) {
                // Recorded only as a report; the correct row then goes unhighlighted.
                Crashlytics.logException(new RuntimeException("collectHolder is null"));
            }
            if (currentHolder != null) {
                currentHolder.getItemView().setBackgroundColor(correctColor);
                currentHolder.getCommentView().setVisibility(View.VISIBLE);
            }
        }
    }

    public void setAnswersEnabled(boolean answersEnabled) {
        this.answersEnabled = answersEnabled;
    }

    public AnswerListener getListener() {
        return listener;
    }
}
