/*
 * Stores the ticket group chosen in the settings radio group: the tglAB button selects AB, and
 * every other checked id selects CD.
 */
package app.velnedex.free.ui;

import android.widget.RadioGroup;

import app.velnedex.free.AppSettings;
import app.velnedex.free.R;
import app.velnedex.free.dao.TicketGroup;

final class TicketTypeListener implements RadioGroup.OnCheckedChangeListener {
    public static final TicketTypeListener INSTANCE = new TicketTypeListener();

    TicketTypeListener() {
    }

    @Override
    public final void onCheckedChanged(RadioGroup it, int ticketsGroupId) {
        AppSettings.Preferences preferences;
        TicketGroup group;
        if (ticketsGroupId == R.id.tglAB) {
            preferences = AppSettings.settings;
            group = TicketGroup.AB;
        } else {
            // Any id other than tglAB ends up here, including -1, which RadioGroup passes when its
            // check is cleared.
            preferences = AppSettings.settings;
            group = TicketGroup.CD;
        }
        preferences.setTicketGroup(group);
    }
}
