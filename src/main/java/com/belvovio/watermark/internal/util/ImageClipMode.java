package com.belvovio.watermark.internal.util;

/**
 * The cropping of an image: the fractions of its width cut off at the left and right and of its
 * height cut off at the top and bottom (a negative fraction adds space on that side).
 */
public class ImageClipMode {
    private double left;
    private double right;
    private double top;
    private double bottom;

    public ImageClipMode() {
    }

    public ImageClipMode(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    /** True when nothing is cut off: no clip mode, or all four fractions zero. */
    public static boolean isRectangular(ImageClipMode mode) {
        return mode == null || (mode.left == 0 && mode.right == 0 && mode.top == 0 && mode.bottom == 0);
    }

    public static boolean isEmpty(ImageClipMode mode) {
        return isRectangular(mode);
    }

    public boolean isEnabled() {
        return !isRectangular(this);
    }

    /** The part of the rectangle that is kept. */
    public BrushTransform computeClip(BrushTransform bounds) {
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        return new BrushTransform(
            (float) (bounds.getX() + left * width),
            (float) (bounds.getY() + top * height),
            (float) (width * (1 - left - right)),
            (float) (height * (1 - top - bottom)));
    }

    /** The part of the pixel rectangle that is kept, in whole pixels. */
    public com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 clip(
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 bounds) {
        BrushTransform kept = computeClip(new BrushTransform(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2(Math.round(kept.getX()),
            Math.round(kept.getY()), Math.round(kept.getWidth()), Math.round(kept.getHeight()));
    }

    public BrushTransform apply(BrushTransform bounds) {
        return computeClip(bounds);
    }
}
