package com.belvovio.watermark.internal.drawing.graphics.system.arrays;

/** Values from their bytes, low byte first (.NET BitConverter on a little-endian machine). */
public final class ByteConverter {
    private ByteConverter() {
    }

    public static int toInt32(byte[] value, int index) {
        return (value[index] & 0xFF) | (value[index + 1] & 0xFF) << 8 | (value[index + 2] & 0xFF) << 16 | (value[index + 3] & 0xFF) << 24;
    }

    public static float toFloat(byte[] value, int index) {
        return Float.intBitsToFloat(toInt32(value, index));
    }
}
