/*
 * Zero-argument callback that, when invoked, passes the stored number to startTicketSet, which
 * uses it as a topic index for a new ExamSession.
 */
package app.velnedex.free.ui;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TicketInfoAction extends Lambda<Unit> implements Function0<Unit> {
    final Activity activity;
    final int ticketNum;

    TicketInfoAction(Activity activity, int ticketNum) {
        // Arity 0 matches Function0; invoke always returns Unit.INSTANCE.
        super(0);
        this.activity = activity;
        this.ticketNum = ticketNum;
    }

    @Override
    public Unit invoke() {
        this.launchTicketInfo();
        return Unit.INSTANCE;
    }

    public final void launchTicketInfo() {
        ExamActivity.companion.startTicketSet(activity, ticketNum);
    }
}
