package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/* Stand-in for the MPAndroidChart v3.0 API, which no registry serves: only what the app calls. */
public class ViewPortHandler {
    /**
     * The rectangle is always empty here and is never sized to a chart.
     */
    private final RectF content = new RectF();

    public RectF getContentRect() { return content; }
}
