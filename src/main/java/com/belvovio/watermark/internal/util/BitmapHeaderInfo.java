package com.belvovio.watermark.internal.util;

public class BitmapHeaderInfo extends com.belvovio.watermark.internal.util.BitmapHeaderParser {
    private int bitCount;
    private Object clrImportant;
    private Object clrUsed;
    private Object compression;
    private int height;
    private int imageSize;
    private Object planes;
    private int width;
    private int xPelsPerMeter;
    private int yPelsPerMeter;

    public Object getClrImportant() {
        return clrImportant;
    }

    public Object getClrUsed() {
        return clrUsed;
    }

    public Object getCompression() {
        return compression;
    }

    public int getHeight() {
        return height;
    }

    public int getImageSize() {
        return imageSize;
    }

    public Object getPlanes() {
        return planes;
    }

    public int getWidth() {
        return width;
    }

    public int getXPelsPerMeter() {
        return xPelsPerMeter;
    }

    public int getYPelsPerMeter() {
        return yPelsPerMeter;
    }

    public Object setBitCount(int value) {
        return null;
    }

    public Object setHeight(int value) {
        return null;
    }

    public Object setPlanes(int value) {
        return null;
    }

    public Object setWidth(int value) {
        return null;
    }

    public Object setXPelsPerMeter(int value) {
        return null;
    }

    public Object setYPelsPerMeter(int value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.SaveResult write(com.belvovio.watermark.internal.util.BinaryWriter value) {
        return null;
    }
}
