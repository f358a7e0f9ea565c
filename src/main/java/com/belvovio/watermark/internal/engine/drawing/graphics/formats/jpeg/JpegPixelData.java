package com.belvovio.watermark.internal.engine.drawing.graphics.formats.jpeg;

/**
 * The decoded samples of a JPEG image: R, G, B bytes per pixel, row by row.
 */
public class JpegPixelData {
    private final byte[] bytes;

    public JpegPixelData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return this.bytes;
    }
}
