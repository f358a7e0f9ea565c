package com.belvovio.watermark.internal.rtf.writer;

public class LayoutElement2 {
    public com.belvovio.watermark.internal.rtf.writer.CellPart element;
    private Object clipPath;
    private com.belvovio.watermark.internal.util.BrushTransform clipRect;
    private com.belvovio.watermark.internal.util.GroupNode headerGroup;
    private int height;
    private float left;
    private float top;
    private long transform;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement layoutElement;

    public LayoutElement2() {
    }

    public LayoutElement2(com.belvovio.watermark.internal.rtf.writer.LayoutElement layoutElement) {
        this.layoutElement = layoutElement;
    }

    public Object getClipPath() {
        return clipPath;
    }

    public com.belvovio.watermark.internal.util.BrushTransform getClipRect() {
        return clipRect;
    }

    public com.belvovio.watermark.internal.util.GroupNode getHeaderGroup() {
        return headerGroup;
    }

    public int getHeight() {
        return height;
    }

    float getLeft() throws Exception {
        return left;
    }

    float getTop() throws Exception {
        return top;
    }

    public long getTransform() {
        return transform;
    }
}
