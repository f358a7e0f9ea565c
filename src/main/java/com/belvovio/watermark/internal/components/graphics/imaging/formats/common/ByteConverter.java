package com.belvovio.watermark.internal.components.graphics.imaging.formats.common;

/**
 * The bytes of an int, least significant first, as the WebP container stores its numbers.
 */
public final class ByteConverter {
    private ByteConverter() {
    }

    public static byte[] toBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >>> 24)};
    }
}
