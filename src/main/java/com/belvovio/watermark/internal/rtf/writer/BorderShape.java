package com.belvovio.watermark.internal.rtf.writer;

public class BorderShape {
    private Object bottomBorder;
    private Object bounds;
    private Object drawnAfter;
    private Object leftBorder;
    private Object rightBorder;
    private Object topBorder;

    public Object getBottomBorder() {
        return bottomBorder;
    }

    public Object getBounds() {
        return bounds;
    }

    public Object getLeftBorder() {
        return leftBorder;
    }

    public Object getRightBorder() {
        return rightBorder;
    }

    public Object getTopBorder() {
        return topBorder;
    }

    public Object isDrawnAfter() {
        return drawnAfter;
    }
}
