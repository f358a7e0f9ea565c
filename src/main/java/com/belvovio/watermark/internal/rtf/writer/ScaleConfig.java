package com.belvovio.watermark.internal.rtf.writer;

/**
 * The display units of a value axis (ECMA-376 part 1, 21.2.2.32 dispUnits): the factor its values
 * are shown divided by (a built-in unit, 21.2.3.6, or a custom one) and its label.
 */
final class ScaleConfig {
    private static final double[] BUILT_IN_FACTORS = {1e2, 1e3, 1e4, 1e5, 1e6, 1e7, 1e8, 1e9, 1e12};

    private final double factor;
    private final DisplayUnitsLabel label;
    private ChartAxis axis;

    ScaleConfig(double factor, DisplayUnitsLabel label) {
        this.factor = factor;
        this.label = label;
    }

    /** The display units as read: a custom unit where one is given, else the built-in unit's factor. */
    static ScaleConfig of(DisplayUnits units) {
        double factor = units.getCustomUnit();
        if (!(factor > 0)) {
            int unit = units.getBuiltInUnit();
            factor = unit >= 0 && unit < BUILT_IN_FACTORS.length ? BUILT_IN_FACTORS[unit] : 1e3;
        }
        return new ScaleConfig(factor, units.getLabel());
    }

    double getFactor() {
        return factor;
    }

    DisplayUnitsLabel getLabel() {
        return label;
    }

    ChartAxis getAxis() {
        return axis;
    }

    /** Binds the display units to the axis whose values they divide. */
    void attachTo(ChartAxis value) {
        axis = value;
    }
}
