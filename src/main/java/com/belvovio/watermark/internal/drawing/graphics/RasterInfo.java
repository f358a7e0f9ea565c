package com.belvovio.watermark.internal.drawing.graphics;

/**
 * Width and height of a raster, in pixels. copy returns an independent instance.
 */
public class RasterInfo {
    private int width;
    private int height;

    public RasterInfo() {
    }

    public RasterInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public RasterInfo copy() {
        return new RasterInfo(width, height);
    }

    public void copyTo(RasterInfo target) {
        target.width = width;
        target.height = height;
    }
}
