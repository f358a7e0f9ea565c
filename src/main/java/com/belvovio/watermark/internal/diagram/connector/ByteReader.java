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
}
