package com.belvovio.watermark.internal.rtf.writer;

public class LineFrame {
    private Object bounds;
    private com.belvovio.watermark.internal.rtf.writer.Span firstSpan;
    private Object justified;
    private int top;

    public Object getBounds() {
        return bounds;
    }

    public Object getFrame(int value) {
        return null;
    }

    public int getTop() {
        return top;
    }

    public Object isJustified() {
        return justified;
    }

    public Object onSpanInserted(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }

    public Object setFirstSpan(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }
}
