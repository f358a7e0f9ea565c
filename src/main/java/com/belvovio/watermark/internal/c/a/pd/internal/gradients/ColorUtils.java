package com.belvovio.watermark.internal.c.a.pd.internal.gradients;

/**
 * Colour values as 32-bit ARGB.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The opaque colour of the components (each kept to 0 to 255). */
    public static int rgb(int red, int green, int blue) {
        return 0xFF000000 | clamp(red) << 16 | clamp(green) << 8 | clamp(blue);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
