package com.belvovio.watermark.internal.util;

public class BitmapInfo {
    private long alphaMask;
    private int bitCount;
    private long blueMask;
    private Object clrImportant;
    private Object clrUsed;
    private int colorSpaceType;
    private Object compression;
    private int compressionType;
    private long greenMask;
    private Object height;
    private Object planes;
    private long redMask;
    private Object width;
    private int xPelsPerMeter;
    private int yPelsPerMeter;

    public void setAlphaMask(long value) {
        this.alphaMask = value;
    }

    public void setBitCount(int value) {
        this.bitCount = value;
    }

    public void setBlueMask(long value) {
        this.blueMask = value;
    }

    public void setClrImportant(Object value) {
        this.clrImportant = value;
    }

    public void setClrUsed(Object value) {
        this.clrUsed = value;
    }

    public void setColorSpaceType(int value) {
        this.colorSpaceType = value;
    }

    public void setCompression(Object value) {
        this.compression = value;
    }

    public void setCompressionType(int value) {
        this.compressionType = value;
    }

    public void setGreenMask(long value) {
        this.greenMask = value;
    }

    public void setHeight(Object value) {
        this.height = value;
    }

    public void setPlanes(Object value) {
        this.planes = value;
    }

    public void setRedMask(long value) {
        this.redMask = value;
    }

    public void setWidth(Object value) {
        this.width = value;
    }

    public void setXPelsPerMeter(int value) {
        this.xPelsPerMeter = value;
    }

    public void setYPelsPerMeter(int value) {
        this.yPelsPerMeter = value;
    }
}
