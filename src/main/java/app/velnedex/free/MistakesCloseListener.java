package app.velnedex.free;

import android.content.DialogInterface;

/**
 * Closes the "no mistakes left" dialog, then tells the screen the session is over.
 */
final class MistakesCloseListener implements DialogInterface.OnClickListener {
    final SessionUi ui;

    MistakesCloseListener(SessionUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ui.onClosed();
    }
}
