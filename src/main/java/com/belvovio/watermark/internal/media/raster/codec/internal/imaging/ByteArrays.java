package com.belvovio.watermark.internal.media.raster.codec.internal.imaging;

/**
 * Allocates byte arrays.
 */
public final class ByteArrays {
    private ByteArrays() {
    }

    /** A zeroed array of that length. */
    public static byte[] newByteArray(int length) {
        return new byte[length];
    }

    /** A zeroed array of that length, as newByteArray. */
    public static byte[] allocate(int length) {
        return newByteArray(length);
    }
}
