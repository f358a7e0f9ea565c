package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.io;

/** Writes values into byte arrays in big-endian order, as Photoshop data stores them. */
public final class ByteConverter {
    private ByteConverter() {
    }

    public static void putShort(short value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value >> 8);
        buffer[offset + 1] = (byte) value;
    }
}
