package com.belvovio.watermark.internal.cells;

/**
 * An angle in degrees that may be unset.
 */
class AngleValue {
    private float degrees;
    private boolean none = true;

    float getDegrees() {
        return degrees;
    }

    boolean isNone() {
        return none;
    }

    void setDegrees(float value) {
        degrees = value;
        none = false;
    }
}
