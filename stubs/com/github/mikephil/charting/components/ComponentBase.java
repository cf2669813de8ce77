package com.github.mikephil.charting.components;

/* Stand-in for the MPAndroidChart v3.0 API, which no registry serves: only what the app calls. */
public class ComponentBase {
    private boolean enabled = true;
    private int textColor = 0xFF000000;
    private float textSize = 10f;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public float getTextSize() { return textSize; }
    /**
     * The size is stored raw here, while MPAndroidChart clamps it to 6–24 and converts dp to
     * pixels.
     */
    public void setTextSize(float textSize) { this.textSize = textSize; }
}
