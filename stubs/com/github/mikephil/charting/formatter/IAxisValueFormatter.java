package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/* Stand-in for the MPAndroidChart v3.0 API, which no registry serves: only what the app calls. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
