package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * A preset shape geometry (ECMA-376 20.1.9) of the shapes that build their paths in createPath
 * over the shape size and define their adjustments in setDefaultAdjustments. The formula helper
 * is the guide operator of ECMA-376 20.1.9.11 under the name these shapes call.
 */
public abstract class AdjustedShapeBase {
    private final ShapeContext context;
    private final AdjustmentSet adjustments;

    protected AdjustedShapeBase(ShapeContext context) {
        this.context = context;
        AdjustmentSet.AdjustmentBuilder builder = new AdjustmentSet.AdjustmentBuilder();
        setDefaultAdjustments(builder);
        this.adjustments = builder.build(context.getAdjustValues());
    }

    public ShapeContext getContext() {
        return this.context;
    }

    public AdjustmentSet getAdjustments() {
        return this.adjustments;
    }

    public abstract GeometryPath createPath();

    protected abstract void setDefaultAdjustments(AdjustmentSet.AdjustmentBuilder builder);

    /**
     * "*&#47;": x * y / z.
     */
    protected double scaleAdjustment(double x, double y, double z) {
        return x * y / z;
    }
}
