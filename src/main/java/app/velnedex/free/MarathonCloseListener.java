/*
 * Close button handler for the marathon result dialog: dismisses it, then notifies the session UI.
 */
package app.velnedex.free;

import android.content.DialogInterface;

final class MarathonCloseListener implements DialogInterface.OnClickListener {
    final SessionUi ui;

    MarathonCloseListener(SessionUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ui.onClosed();
    }
}
