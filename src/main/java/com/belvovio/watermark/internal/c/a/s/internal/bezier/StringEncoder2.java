package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import java.util.HashMap;

/**
 * A preset shape geometry (ECMA-376 20.1.9) that defines its adjustments in defineAdjustments and
 * builds its path in buildPath over its context. A new shape holds the defaults. The formula
 * helpers are the guide operators of ECMA-376 20.1.9.11 under the names these shapes call, as in
 * {@link ArcShapeBase}; angles are in 60000ths of a degree.
 */
public abstract class StringEncoder2 extends Alignment {
    private static final double ANGLE_UNITS = 60000.0;

    private final AdjustmentSet adjustments;
    private ShapeContext context;

    protected StringEncoder2() {
        AdjustmentSet.AdjustmentBuilder builder = new AdjustmentSet.AdjustmentBuilder();
        defineAdjustments(builder);
        this.adjustments = builder.build(new HashMap<String, Double>());
    }

    public abstract int getTypeId();

    public abstract Alignment copyShape();

    public abstract ShapePath buildPath();

    protected abstract void defineAdjustments(AdjustmentSet.AdjustmentBuilder builder);

    public AdjustmentSet getAdjustments() {
        return this.adjustments;
    }

    /**
     * The frame the shape is computed for (its w and h); a copy carries the adjustments only.
     */
    public ShapeContext getContext() {
        return this.context;
    }

    public void setContext(ShapeContext value) {
        this.context = value;
    }

    private static double toRadians(double angle) {
        return Math.toRadians(angle / ANGLE_UNITS);
    }

    /**
     * "*&#47;": x * y / z.
     */
    protected double select(double x, double y, double z) {
        return x * y / z;
    }

    /**
     * "+-": x + y - z.
     */
    protected double addSub(double x, double y, double z) {
        return x + y - z;
    }

    /**
     * "pin": y held between x and z.
     */
    protected double pin(double x, double y, double z) {
        if (y < x) {
            return x;
        }
        if (y > z) {
            return z;
        }
        return y;
    }

    /**
     * "?:": y when x is above 0, else z.
     */
    protected double ratio3(double x, double y, double z) {
        return x > 0 ? y : z;
    }

    /**
     * "sin": x * sin(y).
     */
    protected double max(double x, double y) {
        return x * Math.sin(toRadians(y));
    }

    /**
     * "cos": x * cos(y).
     */
    protected double min(double x, double y) {
        return x * Math.cos(toRadians(y));
    }

    /**
     * "cat2": x * cos(atan2(z, y)).
     */
    protected double mulDiv(double x, double y, double z) {
        return x * Math.cos(Math.atan2(z, y));
    }

    /**
     * "sat2": x * sin(atan2(z, y)).
     */
    protected double addDiv(double x, double y, double z) {
        return x * Math.sin(Math.atan2(z, y));
    }
}
