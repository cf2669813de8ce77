/*
 * Handles the stop button of the exam result dialog by dismissing it, then telling the session UI
 * it closed.
 */
package app.velnedex.free;

import android.content.DialogInterface;

final class ExamSessionNeutralListener implements DialogInterface.OnClickListener {
    final SessionUi ui;

    ExamSessionNeutralListener(SessionUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.ui.onClosed();
    }
}
