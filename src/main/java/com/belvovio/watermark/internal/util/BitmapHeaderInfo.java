package com.belvovio.watermark.internal.util;

public class BitmapHeaderInfo {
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

    public void setBitCount(int value) {
        this.bitCount = value;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public void setPlanes(int value) {
        this.planes = value;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public void setXPelsPerMeter(int value) {
        this.xPelsPerMeter = value;
    }

    public void setYPelsPerMeter(int value) {
        this.yPelsPerMeter = value;
    }
}
