package com.belvovio.watermark.internal.core.drawing.graphics;

/** Takes the bytes an encoder has put into its buffer: the first count bytes, before the buffer is reused. */
public interface BufferProcessor {
    void processBuffer(byte[] buffer, int count);
}
