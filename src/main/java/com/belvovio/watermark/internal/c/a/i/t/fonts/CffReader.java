/*
 * Wraps a StreamReader with the primitive reads a CFF parser needs (single bytes, 16-bit counts,
 * offset sizes and big-endian offset arrays) and hands out INDEX structures that read from the
 * same shared stream position.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

class CffReader {

    private final com.belvovio.watermark.internal.util2.StreamReader source;

    CffReader(com.belvovio.watermark.internal.util2.StreamReader source) {
        this.source = source;
    }

    short readByte() {
        return com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt16(source.readByte(), 6);
    }

    int readCount() {
        return source.readUInt16();
    }

    short readOffSize() {
        return com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt16(source.readByte(), 6);
    }

    int[] readOffsets(short offSize, int count) {

        int[] offset = new int[count];

        // All offsets come from one read of offSize bytes each.
        byte[] bytes = source.readBytes(offSize * count);

        // Each offset is offSize bytes long, most significant byte first
        for (int offNumber = 0; offNumber < count; offNumber++) {
            for (int i = 0; i < offSize; i++) {
                offset[offNumber] |= com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(bytes[(offNumber * offSize) + i], 6);
                if (offSize - i - 1 > 0) {
                    // The shift is skipped after the last byte: offSize 2 with bytes 1 and 44
                    // gives (1 << 8) | 44 = 300.
                    offset[offNumber] <<= 8;
                }
            }
        }

        return offset;

    }

    com.belvovio.watermark.internal.util2.StreamReader getSource() {
        return source;
    }

    /**
     * Each call consumes the next INDEX from the stream, so calls must follow the order of the
     * structures in the data.
     */
    CffIndex readIndex() {
        return new CffIndex(this);
    }
}
