package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where an axis and the axis it crosses meet (ECMA-376 part 1, 21.2.2.33 crosses, 21.2.2.34
 * crossesAt): the value of the other axis it crosses at (NaN where none is given), how it crosses
 * it (0 autoZero, 1 max, 2 min), and how the other axis crosses this one (0 at its maximum, 1 at
 * its minimum, 2 at the value it gives).
 */
final class AxisCrossing {
    private final double crossesAt;
    private final int crossesMode;
    private final int anchorMode;

    AxisCrossing(double crossesAt, int crossesMode, int anchorMode) {
        this.crossesAt = crossesAt;
        this.crossesMode = crossesMode;
        this.anchorMode = anchorMode;
    }

    double getCrossesAt() {
        return crossesAt;
    }

    int getCrossesMode() {
        return crossesMode;
    }

    int getAnchorMode() {
        return anchorMode;
    }
}
