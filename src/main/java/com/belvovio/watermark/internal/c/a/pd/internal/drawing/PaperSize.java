package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

/**
 * A page size in points, width first. A value type: copy gives an independent instance.
 */
public final class PaperSize {
    /** The empty size: width and height 0. */
    public static final PaperSize DEFAULT = new PaperSize(0, 0);

    private final float width;
    private final float height;

    public PaperSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public PaperSize copy() {
        return new PaperSize(width, height);
    }
}
