package com.belvovio.watermark.internal.c.a.pd.internal.decoding;

/**
 * Where data already coded as the stream's dictionary says goes into a stream as it stands.
 */
public class DecodeSink {
}
