package com.belvovio.watermark.internal.core.engine.pd.internal.operands;

import com.belvovio.watermark.internal.core.engine.pd.internal.calc.IllegalValueException;
import com.belvovio.watermark.internal.core.engine.pd.internal.sizing.DimensionValue;

/**
 * An absolute length, kept in points (CSS Values 3, 6.2: 1in = 2.54cm = 25.4mm = 72pt = 6pc =
 * 96px; mpt is a thousandth of a point).
 */
public final class UnitLength extends Operand implements DimensionValue {
    public static final UnitLength ZERO = new UnitLength(0);

    private final double points;

    private UnitLength(double points) {
        this.points = points;
    }

    public static UnitLength fromPoints(double points) {
        return new UnitLength(points);
    }

    /**
     * value in the unit: cm, mm, in, pt, pc, px or mpt.
     */
    public static UnitLength of(float value, String unit) {
        return new UnitLength(value * pointsPer(unit));
    }

    /**
     * value in the unit, at scale points to the unit (a device pixel: 72 divided by the device's
     * resolution).
     */
    public static UnitLength scaled(float value, String unit, float scale) {
        return new UnitLength((double) value * scale);
    }

    private static double pointsPer(String unit) {
        if ("pt".equals(unit)) {
            return 1;
        } else if ("pc".equals(unit)) {
            return 12;
        } else if ("in".equals(unit)) {
            return 72;
        } else if ("cm".equals(unit)) {
            return 72 / 2.54;
        } else if ("mm".equals(unit)) {
            return 72 / 25.4;
        } else if ("px".equals(unit)) {
            return 0.75;
        } else if ("mpt".equals(unit)) {
            return 0.001;
        }
        throw new IllegalValueException("Unknown length unit " + unit);
    }

    @Override
    public boolean isAbsolute() {
        return true;
    }

    @Override
    public double getPoints() {
        return points;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UnitLength && ((UnitLength) obj).points == points;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(points);
    }

    @Override
    public String toString() {
        return points + "pt";
    }
}
