package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * A preset shape geometry (ECMA-376 20.1.9) of the shapes that build their paths in createPath
 * over the shape frame and define their adjustments in applyDefaultAdjustments. The formula
 * helpers are the guide operators of ECMA-376 20.1.9.11, under the names these shapes call;
 * angles are in 60000ths of a degree.
 */
public abstract class FrameShapeBase {
    private final ShapeContext context;
    private final AdjustmentSet adjustments;

    protected FrameShapeBase(ShapeContext context) {
        this.context = context;
        AdjustmentSet.AdjustmentBuilder builder = new AdjustmentSet.AdjustmentBuilder();
        applyDefaultAdjustments(builder);
        this.adjustments = builder.build(context.getAdjustValues());
    }

    public ShapeContext getContext() {
        return this.context;
    }

    public AdjustmentSet getAdjustments() {
        return this.adjustments;
    }

    public abstract GeometryPath createPath();

    protected abstract void applyDefaultAdjustments(AdjustmentSet.AdjustmentBuilder builder);

    private static double toRadians(double angle) {
        return Math.toRadians(angle / 60000.0);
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
    protected double scaleBy(double x, double y, double z) {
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
    protected double limitAbove(double x, double y) {
        return x * Math.cos(toRadians(y));
    }

    /**
     * "sin": x * sin(y).
     */
    protected double limitBelow(double x, double y) {
        return x * Math.sin(toRadians(y));
    }

    /**
     * "tan": x * tan(y).
     */
    protected double ratioOf(double x, double y) {
        return x * Math.tan(toRadians(y));
    }
}
