package com.belvovio.watermark.internal.rtf.writer;

/**
 * The scaling of a chart axis as its layout uses it (ECMA-376 part 1, 21.2.2.160): the bounds the
 * scaling gives, NaN where it gives none (the axis then takes them from its values).
 */
final class AxisScaling extends Scaling {
    private boolean minimumSet;
    private boolean maximumSet;

    AxisScaling() {
        // 21.2.2.138 orientation: minMax where the scaling gives none.
        setOrientation(1);
    }

    @Override
    void setMin(double value) {
        super.setMin(value);
        minimumSet = true;
    }

    @Override
    void setMax(double value) {
        super.setMax(value);
        maximumSet = true;
    }

    double getMinimum() {
        return minimumSet ? getMin() : Double.NaN;
    }

    double getMaximum() {
        return maximumSet ? getMax() : Double.NaN;
    }
}
