/*
 * Saves each change of the automatic day/night checkbox to AppSettings.settings; one shared
 * INSTANCE serves every checkbox, since it keeps no state.
 */
package app.velnedex.free.ui;

import android.widget.CompoundButton;

import app.velnedex.free.AppSettings;

final class AutoDayNightListener implements CompoundButton.OnCheckedChangeListener {
    public static final AutoDayNightListener INSTANCE = new AutoDayNightListener();

    AutoDayNightListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean enabled) {
        AppSettings.settings.setAutoDayNight(enabled);
    }
}
