/*
 * Typed getters and setters over the app-wide shared preferences from
 * App.Companion.getPreferences(), each bound to one key with a default for reads of keys never
 * written. Callers go through the single static settings instance. Every setter writes with
 * edit().apply(), which queues the change instead of committing it before returning.
 */
package app.velnedex.free;

import app.velnedex.free.dao.TicketGroup;

import org.jetbrains.annotations.NotNull;

public final class AppSettings {


    /**
     * Sole instance; the private constructor keeps others from being made.
     */
    public static final Preferences settings = new Preferences();

    public static final class Preferences {

        private Preferences() {
        }

        public final TicketGroup getTicketGroup() {
            // Any stored value other than 1 maps to CD; with nothing stored, the default 1 gives
            // AB.
            return App.Companion.getPreferences().getInt("sett_ticketgroup", 1)
                    == 1
                    ? TicketGroup.AB
                    : TicketGroup.CD;
        }

        public final void setTicketGroup(@NotNull TicketGroup value) {
            // Stores the group's numeric value, which the getter reads back as AB only when it
            // equals 1.
            App.Companion.getPreferences().edit().putInt("sett_ticketgroup", value.getValue()).apply();
        }


        public final boolean isAutoDayNight() {
            return App.Companion.getPreferences().getBoolean("sett_autodaynight", true);
        }

        public final float getFontSize() {
            return App.Companion.getPreferences().getFloat("sett_font", 1.0F);
        }

        public final boolean isShuffleAnswers() {
            return App.Companion.getPreferences().getBoolean("sett_shuffleanswers", true);
        }

        public final boolean isAdsEnabled() {
            return App.Companion.getPreferences().getBoolean("enable_ads", false);
        }
        public final int getTheme() {
            int def = 0;
            // A "theme" entry stored with another type makes getInt throw ClassCastException; it
            // is logged and 0 is returned instead.
            try {
                return App.Companion.getPreferences().getInt("theme", def);
            } catch (ClassCastException e) {
                com.crashlytics.android.Crashlytics.logException(e);
                return def;
            }
        }

        public final int getThemeRes() {
            // Only theme 1 selects AppTheme; 0 and every other value select the light style.
            return getTheme() != 1 ? R.style.AppTheme_Light : R.style.AppTheme;
        }
        public final void setTheme(int value) {
            App.Companion.getPreferences().edit().putInt("theme", value).apply();
        }

        public final void setAutoDayNight(boolean value) {
            App.Companion.getPreferences().edit().putBoolean("sett_autodaynight", value).apply();
        }

        public final void setShuffleAnswers(boolean value) {
            App.Companion.getPreferences().edit().putBoolean("sett_shuffleanswers", value).apply();
        }

        public final void setFontSize(float value) {
            App.Companion.getPreferences().edit().putFloat("sett_font", value).apply();
        }

        public final String getAdUnitId() {
            return "ca-app-pub-0000000000000000/0000000000";
        }
    }

}
