/*
 * Contract for transforms over byte data, either a whole array with an int order or a strided
 * range.
 */
package com.belvovio.watermark.internal.c.a.s.internal.offsets;

public interface BlockTransform {
    byte[] transform(byte[] data, int[] order);

    void processBlock(byte[] data, int offset, int length, int stride);

    void reset();

    int[] getTable();
}
