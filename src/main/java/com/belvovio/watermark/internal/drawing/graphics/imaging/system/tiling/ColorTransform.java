package com.belvovio.watermark.internal.drawing.graphics.imaging.system.tiling;

/**
 * The two colours of a one-bit image: index 0 black, index 1 white (opaque ARGB).
 */
public final class ColorTransform {
    private ColorTransform() {
    }

    public static int firstColor() {
        return 0xFF000000;
    }

    public static int secondColor() {
        return 0xFFFFFFFF;
    }
}
