/*
 * Holds one gradient colour at a fixed position; only the colour can be replaced later.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.graphics;

import com.belvovio.watermark.internal.pdf.internal.imaging.ArgbColor;

/**
 * A colour of a gradient at a position from 0 to 1.
 */
public class GradientStop {
    /**
     * Not final, so setColor can change the colour while the position stays fixed.
     */
    private ArgbColor color;
    private final float position;

    public GradientStop(ArgbColor color, float position) {
        this.color = color;
        this.position = position;
    }

    public ArgbColor getColor() {
        return this.color;
    }

    public void setColor(ArgbColor color) {
        this.color = color;
    }

    public float getPosition() {
        return this.position;
    }
}
