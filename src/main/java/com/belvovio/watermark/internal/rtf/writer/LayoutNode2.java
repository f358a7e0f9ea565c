package com.belvovio.watermark.internal.rtf.writer;

public class LayoutNode2 extends com.belvovio.watermark.internal.rtf.writer.LayoutItem {
    private Object firstPart;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement lastPart;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 next;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 nextSibling;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 previousSibling;
    private boolean visible;

    Object getFirstPart() {
        return firstPart;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutElement getLastPart() {
        return lastPart;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutNode2 getNext() {
        return next;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutNode2 getNextSibling() {
        return nextSibling;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutNode2 getPreviousSibling() {
        return previousSibling;
    }

    public boolean isVisible() {
        return visible;
    }
}
