package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * A preset shape geometry (ECMA-376 20.1.9) of the shapes that build their paths in
 * createGeometry and define their adjustments in defineAdjustments. The formula helpers are the
 * guide operators of ECMA-376 20.1.9.11, under the names these shapes call.
 */
public abstract class ShapeVariantBase {
    private final ShapeContext context;
    private final AdjustmentSet adjustments;

    protected ShapeVariantBase(ShapeContext context) {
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

    public abstract GeometryPath createGeometry();

    protected abstract void defineAdjustments(AdjustmentSet.AdjustmentBuilder builder);

    /**
     * "*&#47;": x * y / z.
     */
    protected double conditional(double x, double y, double z) {
        return x * y / z;
    }

    /**
     * "?:": y when x is above 0, else z.
     */
    protected double multiplyDivide(double x, double y, double z) {
        return x > 0 ? y : z;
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
    protected double addDivide(double x, double y, double z) {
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
