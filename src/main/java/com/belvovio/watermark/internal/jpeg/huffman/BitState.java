package com.belvovio.watermark.internal.jpeg.huffman;

/**
 * The bits of an entropy-coded segment that a scan decoder has read but not yet used: the value
 * in the low {@code count} bits of {@code buffer}, the next bit the highest of them.
 */
public class BitState {
    public int buffer;
    public int count;

    public void copyTo(BitState target) {
        target.buffer = this.buffer;
        target.count = this.count;
    }
}
