package com.belvovio.watermark.internal.util;

/** The paint a path is filled or stroked with. Kind 0 is a solid colour. */
public class PaintSource {
    private final int kind;
    private final Color color;

    public PaintSource(Color color) {
        this.kind = 0;
        this.color = color;
    }

    /** A paint of another kind (1 a gradient, 2 a path's drawing), its colour the first it paints. */
    protected PaintSource(int kind, Color color) {
        this.kind = kind;
        this.color = color;
    }

    public int getKind() {
        return kind;
    }

    public Color getColor() {
        return color;
    }
}
