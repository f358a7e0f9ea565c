package com.belvovio.watermark.internal.cells;

/**
 * The fill of a shape or its text: none, or a colour (ARGB) with its gradient.
 */
class FillInfo {
    private boolean none = true;
    private int color;
    private GradientInfo gradient = new GradientInfo();

    boolean isNone() {
        return none;
    }

    void setNone(boolean value) {
        this.none = value;
    }

    int getColor() {
        return color;
    }

    GradientInfo getGradient() {
        return gradient;
    }

    void setColor(int argb) {
        color = argb;
        none = false;
    }

    /**
     * No fill (as isNone).
     */
    boolean isEmpty() {
        return none;
    }
}
