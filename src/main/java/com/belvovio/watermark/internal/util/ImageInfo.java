package com.belvovio.watermark.internal.util;

public class ImageInfo {
    private Object bottom;
    private Object horizontalResolution;
    private Object left;
    private Object right;
    private Object top;

    public static Object create(int intValue, int intValue1, double doubleValue, double doubleValue3) {
        return null;
    }

    public static Object create(int intValue, int intValue1, float floatValue, float floatValue3) {
        return null;
    }

    public static Object empty() {
        return null;
    }

    public Object getBottom() {
        return bottom;
    }

    public Object getHorizontalResolution() {
        return horizontalResolution;
    }

    public Object getLeft() {
        return left;
    }

    public Object getRight() {
        return right;
    }

    public Object getTop() {
        return top;
    }
}
