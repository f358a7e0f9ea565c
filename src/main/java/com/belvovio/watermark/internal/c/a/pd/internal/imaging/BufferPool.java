package com.belvovio.watermark.internal.c.a.pd.internal.imaging;

/**
 * The buffers a raw data conversion may reuse, as the raw data settings name them.
 */
public class BufferPool {
}
