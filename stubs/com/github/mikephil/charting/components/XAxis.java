package com.github.mikephil.charting.components;

/* Stand-in for the MPAndroidChart v3.0 API, which no registry serves: only what the app calls. */
public class XAxis extends AxisBase {
    /**
     * This enum has only two of MPAndroidChart's five positions.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() { return position; }
    public void setPosition(XAxisPosition position) { this.position = position; }
}
