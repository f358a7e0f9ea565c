package com.belvovio.watermark.internal.util;

public class BrushTransform {
    public static final com.belvovio.watermark.internal.util.BrushTransform EMPTY = null;
    private boolean empty;
    private int height;
    private int width;
    private int x;
    private int y;

    public BrushTransform(float p0, float p1, float p2, float p3) {
    }

    public BrushTransform(float p0, float p1, int x, int y) {
        this.x = x;
        this.y = y;
    }

    public BrushTransform(int x, Object p1, int y, int height) {
        this.x = x;
        this.y = y;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public static Object intersect(Object object, com.belvovio.watermark.internal.util.BrushTransform brushTransform) {
        return null;
    }

    public boolean isEmpty() {
        return empty;
    }

    public Object offset(float floatValue, int intValue) {
        return null;
    }
}
