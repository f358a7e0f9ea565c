package com.belvovio.watermark.internal.cells;

/**
 * The line of a shape: none, or a colour (ARGB) and a weight in points.
 */
class LineInfo {
    private boolean none = true;
    private int color = 0xFF000000;
    private float weight = 0.75f;

    boolean isNone() {
        return none;
    }

    void setNone(boolean value) {
        this.none = value;
    }

    int getColor() {
        return color;
    }

    float getWeight() {
        return weight;
    }

    void setWeight(float value) {
        this.weight = value;
    }

    void setColor(int argb) {
        color = argb;
        none = false;
    }

    /**
     * No line (as isNone).
     */
    boolean isEmpty() {
        return none;
    }
}
