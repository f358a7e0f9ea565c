package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import java.util.HashMap;

/**
 * A preset shape geometry (ECMA-376 20.1.9) that defines its adjustments in
 * setDefaultAdjustments and builds its path in buildPath over its frame. A new shape holds the
 * defaults; the formula helpers are the guide operators of ECMA-376 20.1.9.11.
 */
public abstract class PresetShape extends Alignment {
    private final AdjustmentSet adjustments;
    private ShapeContext frame;

    protected PresetShape() {
        AdjustmentSet.AdjustmentBuilder builder = new AdjustmentSet.AdjustmentBuilder();
        setDefaultAdjustments(builder);
        this.adjustments = builder.build(new HashMap<String, Double>());
    }

    public abstract int getShapeType();

    public abstract Alignment copy();

    public abstract ShapePath buildPath();

    protected abstract void setDefaultAdjustments(AdjustmentSet.AdjustmentBuilder adj);

    public AdjustmentSet getAdjustments() {
        return this.adjustments;
    }

    /**
     * The frame the shape is computed for (its w and h); a copy carries the adjustments only.
     */
    public ShapeContext getFrame() {
        return this.frame;
    }

    public void setFrame(ShapeContext value) {
        this.frame = value;
    }

    /**
     * "*&#47;": x * y / z.
     */
    protected double mulDiv(double x, double y, double z) {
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
}
