package com.belvovio.watermark.internal.imaging.engine.core.internal.rasterio;

/**
 * Takes the bytes of an image's rows as a row writer makes them: blocks of bytes, then the count
 * of rows they complete.
 */
public interface RowSink {
    /**
     * Takes the first length bytes of the data. The array is refilled after the call, so the bytes
     * are copied or written before it returns.
     */
    void writeBlock(byte[] data, int length);

    /** Told that the bytes written so far complete that many more rows. */
    void advance(int rows);

    /** Told that the rows written so far are all there is of the current group. */
    void flush();
}
