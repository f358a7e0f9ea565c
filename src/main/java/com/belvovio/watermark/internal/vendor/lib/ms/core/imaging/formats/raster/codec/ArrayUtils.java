package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec;

/**
 * Copies of the arrays that TIFF tags hold.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * A copy of the bytes, or null for null.
     */
    public static byte[] copyByte(byte[] source) {
        return source == null ? null : source.clone();
    }

    /**
     * A copy of the 16-bit values (held in ints), or null for null.
     */
    public static int[] copyUInt16(int[] source) {
        return source == null ? null : source.clone();
    }
}
