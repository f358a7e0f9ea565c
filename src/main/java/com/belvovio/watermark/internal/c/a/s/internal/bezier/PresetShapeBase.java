package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * A preset shape geometry (ECMA-376 20.1.9): the shape defines its adjustments with their
 * defaults, and builds its paths from the guide formulas over the shape size and the adjust
 * values. The formula helpers are the guide operators of ECMA-376 20.1.9.11.
 */
public abstract class PresetShapeBase {
    private final ShapeContext context;
    private final AdjustmentSet adjustments;

    protected PresetShapeBase(ShapeContext context) {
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

    public abstract GeometryPath buildPath();

    protected abstract void defineAdjustments(AdjustmentSet.AdjustmentBuilder builder);

    /**
     * "*&#47;": x * y / z.
     */
    protected double muldiv(double x, double y, double z) {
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
    protected double clampRatio(double x, double y, double z) {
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
}
