package com.belvovio.watermark.internal.imageformat;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ImageOptions;
import com.belvovio.watermark.internal.core.engine.system.internal.imageformat.ImageSource;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

import java.util.Arrays;

/**
 * The part of an image that is shown: a crop rectangle in the image's own units, with the mode it
 * is given in, held as a closed path along the rectangle; and the hash keys an image is shared by:
 * the same bytes shown the same way give the same key.
 */
public class Hashing extends PathGroup implements ImageSource {

    private final FloatRectangle bounds;
    private final int mode;

    public Hashing(FloatRectangle bounds, int mode) {
        this.bounds = bounds;
        this.mode = mode;
        if (bounds != null) {
            addChild(OperationBatch.fromRect(bounds));
        }
    }

    /**
     * A crop given by the fraction of the image cut from each edge: the kept part, in fractions of
     * the image (mode 1).
     */
    public Hashing(double left, double right, double top, double bottom) {
        this(new FloatRectangle((float) left, (float) top, (float) (1 - left - right), (float) (1 - top - bottom)), 1);
    }

    /** No crop, or one of no area. */
    public final boolean isEmpty() {
        return isEmpty(this);
    }

    public final FloatRectangle getBounds() {
        return bounds;
    }

    public final int getMode() {
        return mode;
    }

    /**
     * The part of a rectangle inside the crop rectangle.
     */
    public final FloatRectangle clipRectTo(FloatRectangle rect) {
        return FloatRectangle.intersect(rect, bounds);
    }

    /**
     * The part of an image's rectangle that is shown (as clipRectTo).
     */
    public final FloatRectangle getRegion(FloatRectangle rect) {
        return clipRectTo(rect);
    }

    /**
     * No crop, or one of no area.
     */
    public static boolean isEmpty(Hashing crop) {
        return crop == null || crop.bounds == null || crop.bounds.isEmpty();
    }

    public static int computeHash(byte[] data, Hashing crop) {
        int hash = Arrays.hashCode(data);
        if (!isEmpty(crop)) {
            hash = 31 * hash + crop.bounds.hashCode();
            hash = 31 * hash + crop.mode;
        }
        return hash;
    }

    public static int computeHash(byte[] data, Hashing crop, ImageOptions options) {
        int hash = computeHash(data, crop);
        if (options != null) {
            hash = 31 * hash + colorHash(options.getMinColor());
            hash = 31 * hash + colorHash(options.getMaxColor());
        }
        return hash;
    }

    private static int colorHash(com.belvovio.watermark.internal.core.engine.system.internal.drawing.RgbaColor color) {
        return color == null ? 0 : (color.getAlpha() << 24) | (color.getR() << 16) | (color.getG() << 8) | color.getB();
    }
}
