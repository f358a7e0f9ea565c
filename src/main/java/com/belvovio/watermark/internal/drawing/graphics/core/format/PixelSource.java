package com.belvovio.watermark.internal.drawing.graphics.core.format;

/** Where the encoded image data of a PNG encoder goes (the data of its IDAT chunks). */
public interface PixelSource {
    void write(byte[] buffer, int offset, int count);
}
