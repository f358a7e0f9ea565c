package com.belvovio.watermark.internal.drawing.graphics.engine.render.imaging;

/** The encoded bytes of an image an SVG document refers to, or null when there are none. */
public class ImageData {
    private final byte[] data;

    public ImageData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }
}
