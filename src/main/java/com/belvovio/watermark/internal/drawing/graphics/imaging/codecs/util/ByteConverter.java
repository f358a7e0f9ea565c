/*
 * Converts long, float and double values to and from little-endian byte arrays through a fresh
 * ByteBuffer per call, so the methods share no state; for a long, toLong(toBytes(v), 0) returns v.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.codecs.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** .NET BitConverter: values as bytes and back, little-endian. */
public final class ByteConverter {
    private ByteConverter() {
    }

    public static byte[] toBytes(long value) {
        // Least significant byte first: 1L becomes the bytes 1, 0, 0, 0, 0, 0, 0, 0.
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array();
    }

    public static byte[] toBytes(float value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array();
    }

    public static byte[] toBytes(double value) {
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array();
    }

    public static long toLong(byte[] bytes, int offset) {
        // Reads the 8 bytes starting at offset; an offset with fewer than 8 bytes after it makes
        // wrap throw IndexOutOfBoundsException.
        return ByteBuffer.wrap(bytes, offset, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
    }

    public static float toFloat(byte[] bytes, int offset) {
        return ByteBuffer.wrap(bytes, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
    }

    public static double toDouble(byte[] bytes, int offset) {
        return ByteBuffer.wrap(bytes, offset, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble();
    }
}
