package com.belvovio.watermark.internal.c.a.pd.internal.gradients;

/**
 * A colour (32-bit ARGB) of a gradient at a position from 0 to 1.
 */
public final class ColorStop {
    private final int color;
    private final float position;

    public ColorStop(int color, float position) {
        this.color = color;
        this.position = position;
    }

    public int getColor() {
        return this.color;
    }

    public float getPosition() {
        return this.position;
    }
}
