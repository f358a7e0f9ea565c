package com.belvovio.watermark.internal.rtf.writer;

public class BorderShape {
    private Object bottomBorder;
    private com.belvovio.watermark.internal.rtf.writer.Bounds bounds;
    private boolean drawnAfter;
    private Object leftBorder;
    private com.belvovio.watermark.internal.rtf.writer.RightBorder rightBorder;
    private Object topBorder;

    public Object getBottomBorder() {
        return bottomBorder;
    }

    public com.belvovio.watermark.internal.rtf.writer.Bounds getBounds() {
        return bounds;
    }

    public Object getLeftBorder() {
        return leftBorder;
    }

    public com.belvovio.watermark.internal.rtf.writer.RightBorder getRightBorder() {
        return rightBorder;
    }

    public Object getTopBorder() {
        return topBorder;
    }

    public boolean isDrawnAfter() {
        return drawnAfter;
    }
}
