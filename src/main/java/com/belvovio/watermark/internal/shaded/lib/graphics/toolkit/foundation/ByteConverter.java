package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation;

/**
 * The bytes of unsigned values in big-endian order, as font files hold them.
 */
public final class ByteConverter {
    private ByteConverter() {
    }

    public static byte[] toUInt32Bytes(long value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] toUInt16Bytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
