package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * A preset shape geometry (ECMA-376 20.1.9) of the shapes that build their paths in buildGeometry
 * and define their adjustments in defineAdjustments. The formula helpers are the guide operators
 * of ECMA-376 20.1.9.11, under the names these shapes call; angles are in 60000ths of a degree.
 */
public abstract class ArcShapeBase {
    private static final double ANGLE_UNITS = 60000.0;

    private final ShapeContext context;
    private final AdjustmentSet adjustments;

    protected ArcShapeBase(ShapeContext context) {
        this.context = context;
        AdjustmentSet.AdjustmentBuilder builder = new AdjustmentSet.AdjustmentBuilder();
        defineAdjustments(builder);
        this.adjustments = builder.build(context.getAdjustValues());
    }

    public ShapeContext getContext() {
        return this.context;
    }

    public AdjustmentSet getAdjustments() {
        return this.adjustments;
    }

    public abstract GeometryPath buildGeometry();

    protected abstract void defineAdjustments(AdjustmentSet.AdjustmentBuilder builder);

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
     * "+&#47;": (x + y) / z.
     */
    protected double middle(double x, double y, double z) {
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

    /**
     * "at2": the angle of the point (x, y), atan2(y, x).
     */
    protected double combine(double x, double y) {
        return Math.toDegrees(Math.atan2(y, x)) * ANGLE_UNITS;
    }

    /**
     * "mod": sqrt(x * x + y * y + z * z).
     */
    protected double interpolate(double x, double y, double z) {
        return Math.sqrt(x * x + y * y + z * z);
    }
}
