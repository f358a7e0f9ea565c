package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * A solid fill (DrawingML a:solidFill) of one colour, as its packed RGB value.
 */
public final class SolidFill extends FillFormat {
    private final int color;

    public SolidFill(int color) {
        this.color = color;
    }

    @Override
    public FillFormat copy() {
        return new SolidFill(this.color);
    }
}
