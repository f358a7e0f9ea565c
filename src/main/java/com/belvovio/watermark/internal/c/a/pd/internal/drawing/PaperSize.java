package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

/**
 * A page size in points, width first. A value type: copy gives an independent instance.
 */
public final class PaperSize {
    /** The empty size: width and height 0. */
    public static final PaperSize DEFAULT = new PaperSize(0, 0);

    private float width;
    private float height;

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

    /**
     * Copies the size into the target.
     */
    public void assign(PaperSize target) {
        target.width = this.width;
        target.height = this.height;
    }
}
