/*
 * Forwards a solve-button click to the QuestionSource's onCompleted; the cast relies on the source
 * implementing CompletionListener.
 */
package app.velnedex.free.ui.components;

import android.view.View;

import app.velnedex.free.CompletionListener;
import app.velnedex.free.QuestionSource;

final class ExamHeaderClickListener implements View.OnClickListener {
    final QuestionSource logic;

    ExamHeaderClickListener(QuestionSource logic) {
        this.logic = logic;
    }

    @Override
    public final void onClick(View view) {
        ((CompletionListener) this.logic).onCompleted();
    }
}
