package com.belvovio.watermark.internal.util;

public class BitmapInfo {
    private long alphaMask;
    private int bitCount;
    private long blueMask;
    private int colorSpaceType;
    private int compressionType;
    private long greenMask;
    private long redMask;

    public Object setAlphaMask(long value) {
        return null;
    }

    public Object setBitCount(int value) {
        return null;
    }

    public Object setBlueMask(long value) {
        return null;
    }

    public Object setColorSpaceType(int value) {
        return null;
    }

    public Object setCompressionType(int value) {
        return null;
    }

    public Object setGreenMask(long value) {
        return null;
    }

    public Object setRedMask(long value) {
        return null;
    }
}
