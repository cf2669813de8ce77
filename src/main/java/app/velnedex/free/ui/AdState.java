package app.velnedex.free.ui;

/**
 * Lets callers check whether an ad has loaded before showing it.
 */
public interface AdState {
    boolean isLoaded();
}
