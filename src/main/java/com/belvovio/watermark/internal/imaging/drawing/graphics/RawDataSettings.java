package com.belvovio.watermark.internal.imaging.drawing.graphics;

/**
 * The layout of the raw data an image hands over: the pixel format (and palette of an indexed
 * one), the place and size of the area, and the bytes from one row to the next.
 */
public class RawDataSettings {
    private com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat pixelFormat;
    private com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette palette;
    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point location;
    private int width;
    private int height;
    private int stride;

    public com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat getPixelFormat() {
        return pixelFormat;
    }

    public void setPixelFormat(com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette getPalette() {
        return palette;
    }

    public void setPalette(com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette palette) {
        this.palette = palette;
    }

    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point getLocation() {
        return location;
    }

    public void setLocation(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point location) {
        this.location = location;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    /** The pixel format the data is handed in, as setPixelFormat. */
    public void setFormat(com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat pixelFormat) {
        setPixelFormat(pixelFormat);
    }

    /** The pixel format the data is handed in, as getPixelFormat. */
    public com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat rgb32Bpp() {
        return getPixelFormat();
    }

    /** The top left corner of the area, as setLocation. */
    public void setSource(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point location) {
        setLocation(location);
    }

    /** The width of the area, as setWidth. */
    public void setCompression(int width) {
        setWidth(width);
    }

    /** The height of the area, as setHeight. */
    public void setLayout(int height) {
        setHeight(height);
    }
}
