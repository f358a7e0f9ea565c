package com.belvovio.watermark.internal.chart.layout;

/**
 * A rotation behaviour (p:animRot, ECMA-376 Part 1, 19.5): the angle the target turns by, from or
 * to, with the behaviour timing and attribute names of its base.
 */
public class RotateBehavior extends ShapeElement {
    private float by = Float.NaN;
    private float from = Float.NaN;
    private float to = Float.NaN;

    /** The angle turned by, in degrees; NaN where not given. */
    public final float getBy() {
        return by;
    }

    public final void setBy(float value) {
        by = value;
    }

    /** The angle turned from, in degrees; NaN where not given. */
    public final float getFrom() {
        return from;
    }

    public final void setFrom(float value) {
        from = value;
    }

    /** The angle turned to, in degrees; NaN where not given. */
    public final float getTo() {
        return to;
    }

    public final void setTo(float value) {
        to = value;
    }
}
