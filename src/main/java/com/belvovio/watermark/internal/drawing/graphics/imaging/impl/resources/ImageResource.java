package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.resources;

/** The raster an image document is loaded as: its size in pixels and its encoded form, if kept. */
public class ImageResource {
    private final int width;
    private final int height;
    private final String format;

    public ImageResource(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The format of the encoded form ("png"), or none when only the pixels are kept. */
    public String getFormat() {
        return format;
    }
}
