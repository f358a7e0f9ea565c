package com.belvovio.watermark.internal.libs.dotnet.ms.core.imaging.raster.common.memory.contracts;

/**
 * Takes the encoded rows of an image as a row encoder fills its buffer.
 */
public interface RowSink {
    /**
     * Takes the first count bytes of the buffer. The buffer is refilled after the call, so the
     * bytes are copied or written before it returns.
     */
    void processBuffer(byte[] buffer, int count);

    /**
     * Told that that many rows are complete.
     */
    void finishRows(int rowCount);
}
