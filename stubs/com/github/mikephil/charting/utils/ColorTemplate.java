package com.github.mikephil.charting.utils;

import android.graphics.Color;

/* Stand-in for the MPAndroidChart v3.0 API, which no registry serves: only what the app calls. */
public class ColorTemplate {
    /**
     * These four colours differ from MPAndroidChart's own material colours.
     */
    public static final int[] MATERIAL_COLORS = {
            rgb("#4CAF50"), rgb("#FFC107"), rgb("#F44336"), rgb("#2196F3")
    };

    public static int rgb(String hex) {
        return Color.parseColor(hex);
    }
}
