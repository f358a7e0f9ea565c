package com.belvovio.watermark.internal.rtf.writer;

public class LineFrame {
    public com.belvovio.watermark.internal.rtf.writer.LayoutElement nextElement;
    private com.belvovio.watermark.internal.rtf.writer.Bounds bounds;
    private int boxHeight;
    private com.belvovio.watermark.internal.rtf.writer.Span firstSpan;
    private boolean justified;
    private boolean locked;
    private int top;

    public com.belvovio.watermark.internal.rtf.writer.Bounds getBounds() {
        return bounds;
    }

    public int getBoxHeight() {
        return boxHeight;
    }

    public int getTop() {
        return top;
    }

    public boolean isJustified() {
        return justified;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setFirstSpan(com.belvovio.watermark.internal.rtf.writer.Span value) {
        this.firstSpan = value;
    }
}
