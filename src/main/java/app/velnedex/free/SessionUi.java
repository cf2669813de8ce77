/*
 * Callbacks a session uses to restart or close its screen and set progress visibility.
 */
package app.velnedex.free;

public interface SessionUi {
    public void onRestart();

    public void onClosed();

    public void showProgress(int visibility);
}
