/*
 * Zero-argument callback that, when invoked, starts the exam screen again through startTicketList
 * with the stored ticket number.
 */
package app.velnedex.free.ui;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ListTicketAction extends Lambda<Unit> implements Function0<Unit> {
    final Activity activity;
    final int ticketNum;

    ListTicketAction(Activity activity, int ticketNum) {
        // Arity 0 matches Function0; invoke always returns Unit.INSTANCE.
        super(0);
        this.activity = activity;
        this.ticketNum = ticketNum;
    }

    @Override
    public Unit invoke() {
        this.launchTicketList();
        return Unit.INSTANCE;
    }

    public final void launchTicketList() {
        ExamActivity.companion.startTicketList(activity, ticketNum);
    }
}
