package com.belvovio.watermark.internal.util;

/**
 * The stroke of a path: its paint, width, dash pattern (in units of the width, null for a solid
 * line), caps and join in the .NET LineCap (0 flat, 1 square, 2 round) and LineJoin (0 miter,
 * 1 bevel, 2 round) values, and the miter limit.
 */
public class StrokedPathNode {
    private PaintSource paint;
    private float width = 1;
    private float[] dashArray;
    private int startCap;
    private int endCap;
    private int lineJoin;
    private float miterLimit = 10;

    public StrokedPathNode(Color color) {
        this.paint = new PaintSource(color);
    }

    /** A stroke of the playback colour. */
    StrokedPathNode(Color2 color) {
        this(color.toColor());
    }

    public StrokedPathNode(PaintSource paint) {
        this.paint = paint;
    }

    public PaintSource getPaint() {
        return paint;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        this.width = value;
    }

    public float[] getDashArray() {
        return dashArray;
    }

    public void setDashArray(float[] value) {
        this.dashArray = value;
    }

    public int getStartCap() {
        return startCap;
    }

    public void setStartCap(int value) {
        this.startCap = value;
    }

    public int getEndCap() {
        return endCap;
    }

    public void setEndCap(int value) {
        this.endCap = value;
    }

    public int getLineJoin() {
        return lineJoin;
    }

    public void setLineJoin(int value) {
        this.lineJoin = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float value) {
        this.miterLimit = value;
    }
}
