/*
 * Saves each change of the shuffle-answers checkbox to AppSettings.settings; the private
 * constructor leaves INSTANCE as the only object, which works because it holds no state.
 */
package app.velnedex.free.ui;

import android.widget.CompoundButton;

import app.velnedex.free.AppSettings;

final class ShuffleAnswersListener implements CompoundButton.OnCheckedChangeListener {
    public static final ShuffleAnswersListener INSTANCE = new ShuffleAnswersListener();

    private ShuffleAnswersListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isShuffle) {
        AppSettings.settings.setShuffleAnswers(isShuffle);
    }
}
