/*
 * Holds one fill colour, which can be replaced through setColor.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.graphics;

import com.belvovio.watermark.internal.pdf.internal.imaging.ArgbColor;

/**
 * A brush of one colour.
 */
public class SolidBrush {
    private ArgbColor color;

    public SolidBrush(ArgbColor color) {
        this.color = color;
    }

    public ArgbColor getColor() {
        return this.color;
    }

    public void setColor(ArgbColor color) {
        this.color = color;
    }
}
