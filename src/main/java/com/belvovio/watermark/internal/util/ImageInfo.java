package com.belvovio.watermark.internal.util;

public class ImageInfo {
    private int bottom;
    private Object horizontalResolution;
    private int left;
    private Object right;
    private Object top;

    public int getBottom() {
        return bottom;
    }

    public Object getHorizontalResolution() {
        return horizontalResolution;
    }

    public int getLeft() {
        return left;
    }

    public Object getRight() {
        return right;
    }

    public Object getTop() {
        return top;
    }
}
