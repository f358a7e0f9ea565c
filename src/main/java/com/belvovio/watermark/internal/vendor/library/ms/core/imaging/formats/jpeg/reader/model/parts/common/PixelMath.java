package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.common;

/**
 * Fixed-point helpers of the integer transforms.
 */
public final class PixelMath {

    private PixelMath() {
    }

    /**
     * Drops n fraction bits with rounding: x / 2^n rounded half up.
     */
    public static int descale(int x, int n) {
        return (x + (1 << (n - 1))) >> n;
    }
}
