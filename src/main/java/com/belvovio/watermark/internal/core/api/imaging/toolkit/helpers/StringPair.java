package com.belvovio.watermark.internal.core.api.imaging.toolkit.helpers;

/**
 * The result of a chunk read: a status (0 data read, 1 no more data, 2 the source gave nothing),
 * the error message or null, the buffer and the count of its valid bytes.
 */
public class StringPair {
    public int status;
    public String message;
    public byte[] data;
    public int length;
}
