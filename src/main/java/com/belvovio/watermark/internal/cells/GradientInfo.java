package com.belvovio.watermark.internal.cells;

/**
 * The gradient of a fill: its style (0 linear) and angle.
 */
class GradientInfo {
    private int style;
    private AngleValue angle = new AngleValue();

    int getStyle() {
        return style;
    }

    void setStyle(int value) {
        this.style = value;
    }

    AngleValue getAngle() {
        return angle;
    }
}
