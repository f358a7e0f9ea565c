package com.belvovio.watermark.internal.util;

public class BitmapInfo extends com.belvovio.watermark.internal.util.BitmapHeaderParser {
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

    public Object setAlphaMask(long value) {
        return null;
    }

    public Object setBitCount(int value) {
        return null;
    }

    public Object setBlueMask(long value) {
        return null;
    }

    public Object setClrImportant(Object value) {
        return null;
    }

    public Object setClrUsed(Object value) {
        return null;
    }

    public Object setColorSpaceType(int value) {
        return null;
    }

    public Object setCompression(Object value) {
        return null;
    }

    public Object setCompressionType(int value) {
        return null;
    }

    public Object setGreenMask(long value) {
        return null;
    }

    public Object setHeight(Object value) {
        return null;
    }

    public Object setPlanes(Object value) {
        return null;
    }

    public Object setRedMask(long value) {
        return null;
    }

    public Object setWidth(Object value) {
        return null;
    }

    public Object setXPelsPerMeter(int value) {
        return null;
    }

    public Object setYPelsPerMeter(int value) {
        return null;
    }
}
