package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * A preset shape geometry (ECMA-376 20.1.9) of the shapes that build their paths in createPath
 * and define their adjustments in setDefaults. The formula helpers are the guide operators of
 * ECMA-376 20.1.9.11, under the names these shapes call; angles are in 60000ths of a degree.
 */
public abstract class ShapeGeometryBase {
    private static final double ANGLE_UNITS = 60000.0;

    private final ShapeContext context;
    private final AdjustmentSet adjustments;

    protected ShapeGeometryBase(ShapeContext context) {
        this.context = context;
        AdjustmentSet.AdjustmentBuilder builder = new AdjustmentSet.AdjustmentBuilder();
        setDefaults(builder);
        this.adjustments = builder.build(context.getAdjustValues());
    }

    public ShapeContext getContext() {
        return this.context;
    }

    public AdjustmentSet getAdjustments() {
        return this.adjustments;
    }

    public abstract GeometryPath createPath();

    protected abstract void setDefaults(AdjustmentSet.AdjustmentBuilder builder);

    private static double toRadians(double angle) {
        return Math.toRadians(angle / ANGLE_UNITS);
    }

    /**
     * "*&#47;": x * y / z.
     */
    protected double multiplyDivide(double x, double y, double z) {
        return x * y / z;
    }

    /**
     * "+-": x + y - z.
     */
    protected double addSubtract(double x, double y, double z) {
        return x + y - z;
    }

    /**
     * "+&#47;": (x + y) / z.
     */
    protected double minOf(double x, double y, double z) {
        return (x + y) / z;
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
     * "cos": x * cos(y).
     */
    protected double adjacent(double x, double y) {
        return x * Math.cos(toRadians(y));
    }

    /**
     * "sin": x * sin(y).
     */
    protected double maxValue(double x, double y) {
        return x * Math.sin(toRadians(y));
    }

    /**
     * "cat2": x * cos(atan2(z, y)).
     */
    protected double conditional(double x, double y, double z) {
        return x * Math.cos(Math.atan2(z, y));
    }

    /**
     * "sat2": x * sin(atan2(z, y)).
     */
    protected double conditionalElse(double x, double y, double z) {
        return x * Math.sin(Math.atan2(z, y));
    }

    /**
     * "at2": the angle of the point (x, y), atan2(y, x).
     */
    protected double clamp(double x, double y) {
        return Math.toDegrees(Math.atan2(y, x)) * ANGLE_UNITS;
    }

    /**
     * "?:": y when x is above 0, else z.
     */
    protected double radiusAngle(double x, double y, double z) {
        return x > 0 ? y : z;
    }

    /**
     * "mod": sqrt(x * x + y * y + z * z).
     */
    protected double stdAngle(double x, double y, double z) {
        return Math.sqrt(x * x + y * y + z * z);
    }
}
