package com.belvovio.watermark.internal.c.a.pd.internal.filters;

/**
 * Encodes stream data for a filter.
 */
public interface ByteEncoder {
    byte[] encode(byte[] data);
}
