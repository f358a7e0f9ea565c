package com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.util;

/**
 * Integer arithmetic of the fixed-point colour converters.
 */
public final class PixelMath {
    private PixelMath() {
    }

    /** The value shifted right by the count, keeping its sign (floor of value / 2^count). */
    public static int rightShift(int value, int count) {
        return value >> count;
    }
}
