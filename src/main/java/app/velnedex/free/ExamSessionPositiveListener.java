/*
 * Handles the close button of the exam result dialog: dismisses it, then reports the close to the
 * session UI.
 */
package app.velnedex.free;

import android.content.DialogInterface;

final class ExamSessionPositiveListener implements DialogInterface.OnClickListener {
    final SessionUi ui;

    ExamSessionPositiveListener(SessionUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ui.onClosed();
    }
}
