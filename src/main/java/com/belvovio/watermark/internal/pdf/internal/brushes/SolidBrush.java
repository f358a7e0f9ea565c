package com.belvovio.watermark.internal.pdf.internal.brushes;

/**
 * A brush of one colour, as an ARGB value (alpha in the high byte).
 */
public class SolidBrush {
    private final int color;

    public SolidBrush(int color) {
        this.color = color;
    }

    /** The colour as ARGB. */
    public int getColor() {
        return color;
    }
}
