package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/* Stand-in for the MPAndroidChart v3.0 API, which no registry serves: only what the app calls. */
public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        // The list here is fixed-size and tracks no bounds, unlike MPAndroidChart's data, which
        // computes min and max.
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() { return dataSets; }

    public void setValueTextSize(float size) {
        for (LineDataSet set : dataSets) {
            set.setValueTextSize(size);
        }
    }
}
