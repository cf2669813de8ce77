/*
 * A single-method interface that a page implements to handle back before its screen does.
 */
package app.velnedex.free.ui;

/**
 * Lets the main screen offer back and up to the shown page first; true means the page used it.
 */
public interface IBackListener {
    boolean onBackPressed();
}
