/*
 * Contract for a counted value stream that reports what remains, skips, writes value-count pairs,
 * and encodes or decodes blocks.
 */
package com.belvovio.watermark.internal.c.a.s.internal.offsets;

public interface OffsetReader {
    int available();

    boolean hasMore();

    void skip(int count);

    void write(int value, int count);

    void decodeBlock(byte[] data, int offset, int[] values, int[] counts);

    void encodeBlock(int[] values, int[] counts);
}
