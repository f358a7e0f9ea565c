package com.belvovio.watermark.internal.util;

public class BitmapHeaderInfo {
    private int bitCount;
    private int height;
    private Object planes;
    private int width;
    private int xPelsPerMeter;
    private int yPelsPerMeter;

    public int getHeight() {
        return height;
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
