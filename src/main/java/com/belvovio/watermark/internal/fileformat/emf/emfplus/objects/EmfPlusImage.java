/*
 * Holds one decoded EMF+ image as a plain mutable bean covering both image kinds. imageType says
 * whether the bitmap fields (width, height, stride, pixelFormat, bitmapType) or metafileType
 * apply. data carries the pixel, compressed or metafile bytes, and fields of the other kind keep
 * Java defaults without any check.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

/**
 * An image object (MS-EMFPLUS 2.2.1.4 EmfPlusImage): a bitmap (2.2.2.2: size, stride, pixel
 * format, pixel or compressed data) or a metafile (2.2.2.27: its type and data).
 */
public class EmfPlusImage extends EmfPlusObject {
    private int version;
    private int imageType;
    private int width;
    private int height;
    /**
     * Bytes per row of uncompressed pixel data, so row y starts at y * stride within data; for
     * example, row 3 of a stride-400 bitmap starts at byte 1200.
     */
    private int stride;
    private int pixelFormat;
    private int bitmapType;
    private int metafileType;
    /**
     * Held as the same array that was set, never copied; how to read it depends on imageType and
     * bitmapType.
     */
    private byte[] data;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public int getImageType() {
        return this.imageType;
    }

    public void setImageType(int value) {
        this.imageType = value;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public int getStride() {
        return this.stride;
    }

    public void setStride(int value) {
        this.stride = value;
    }

    public int getPixelFormat() {
        return this.pixelFormat;
    }

    public void setPixelFormat(int value) {
        this.pixelFormat = value;
    }

    public int getBitmapType() {
        return this.bitmapType;
    }

    public void setBitmapType(int value) {
        this.bitmapType = value;
    }

    public int getMetafileType() {
        return this.metafileType;
    }

    public void setMetafileType(int value) {
        this.metafileType = value;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }
}
