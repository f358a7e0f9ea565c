package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Helpers of the record readers.
 */
public final class RecordDecoder {
    private RecordDecoder() {
    }

    /**
     * A fixed-size name field: little-endian two-byte characters, the name stopping at the first
     * zero character (as region.LogFont reads its face name).
     */
    public static String decodeString(byte[] data) {
        StringBuilder result = new StringBuilder(data.length / 2);
        for (int i = 0; i + 1 < data.length; i += 2) {
            char c = (char) ((data[i] & 0xFF) | ((data[i + 1] & 0xFF) << 8));
            if (c == 0) {
                break;
            }
            result.append(c);
        }
        return result.toString();
    }

    /**
     * Moves the stream forward to the next position that is a multiple of the alignment; an
     * aligned position is left as it is.
     */
    public static void alignTo(Stream stream, int alignment) {
        long position = stream.getPosition();
        long remainder = position % alignment;
        if (remainder != 0) {
            stream.setPosition(position + alignment - remainder);
        }
    }
}
