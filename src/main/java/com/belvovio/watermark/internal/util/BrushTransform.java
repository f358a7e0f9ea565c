package com.belvovio.watermark.internal.util;

public class BrushTransform {
    public static final Object EMPTY = null;
    private Object empty;
    private Object height;
    private Object width;
    private Object x;
    private Object y;

    public Object getHeight() {
        return height;
    }

    public Object getWidth() {
        return width;
    }

    public Object getX() {
        return x;
    }

    public Object getY() {
        return y;
    }

    public Object isEmpty() {
        return empty;
    }

    public Object offset(float floatValue, int intValue) {
        return null;
    }
}
