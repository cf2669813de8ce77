/*
 * Single callback signalling that some work has finished.
 */
package app.velnedex.free;

public interface CompletionListener {
    void onCompleted();
}
