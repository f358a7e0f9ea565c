/*
 * Keeps a byte array and its read options as a byte source; the constructor stores both references
 * unchanged.
 */
package com.belvovio.watermark.internal.engine.core.pd.internal.sources;

/**
 * A byte source over an array.
 */
public class ByteArraySource extends ByteSource {
    private final byte[] data;
    private final ReadOptions options;

    public ByteArraySource(byte[] data, ReadOptions options) {
        this.data = data;
        this.options = options;
    }
}
