package com.belvovio.watermark.internal.diagram.connector;

import java.nio.charset.StandardCharsets;

/**
 * Reads values from the byte data of a binary diagram: numbers little-endian, text as UTF-16LE
 * ended by a zero character.
 */
final class ByteReader {
    private ByteReader() {
    }

    static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    static String readString(byte[] data) {
        return readString(data, 0);
    }

    /**
     * The text from offset to the first zero character, or to the end of the data.
     */
    static String readString(byte[] data, int offset) {
        int end = offset;
        while (end + 1 < data.length && (data[end] != 0 || data[end + 1] != 0)) {
            end += 2;
        }
        return new String(data, offset, end - offset, StandardCharsets.UTF_16LE);
    }

    static String readUnicodeString(byte[] data, int offset) {
        return readString(data, offset);
    }

    /**
     * Text at offset: with kind "B" one byte a character (Latin-1) to the first zero byte or the
     * end, otherwise as readString.
     */
    static String readString(byte[] data, int offset, String kind) {
        if (!"B".equals(kind)) {
            return readString(data, offset);
        }
        int end = offset;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, StandardCharsets.ISO_8859_1);
    }

    static double readDouble(byte[] data, int offset) {
        long bits = (readInt(data, offset) & 0xFFFFFFFFL) | ((long) readInt(data, offset + 4) << 32);
        return Double.longBitsToDouble(bits);
    }

    /**
     * A cell's number: the 8-byte value at offset.
     */
    static double readNumber(byte[] data, int offset) {
        return readDouble(data, offset);
    }

    /**
     * A reference to another object: its 4-byte id.
     */
    static int readReference(byte[] data, int offset) {
        return readInt(data, offset);
    }

    static byte[] getBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
