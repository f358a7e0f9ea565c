package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/**
 * The colour model of an image's pixel data, by its pixel format. Pixels that are loaded are kept
 * in the storage model: 32-bit ARGB values, whatever the format they were read from.
 */
public final class ColorModel2 {
    private static final ColorModel2 ARGB = new ColorModel2(PixelFormat.rgba32Bpp());

    private final PixelFormat format;

    public ColorModel2(PixelFormat format) {
        this.format = format;
    }

    /** The 32-bit ARGB model. */
    public static ColorModel2 getDefault() {
        return ARGB;
    }

    /** The model the pixels of this model are kept in once loaded: 32-bit ARGB. */
    public ColorModel2 getStorageModel() {
        return ARGB;
    }

    public PixelFormat getFormat() {
        return format;
    }

    /** Two models are equal when both are null or their pixel formats are equal. */
    public static boolean areEqual(ColorModel2 a, ColorModel2 b) {
        if (a == b) {
            return true;
        }
        return a != null && b != null && a.format.equals(b.format);
    }
}
