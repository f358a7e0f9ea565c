package com.belvovio.watermark.internal.rtf.writer;

public class LayoutNode2 {
    private Object firstPart;
    private Object lastPart;
    private Object next;
    private Object nextSibling;
    private Object nodeType;
    private Object parent;
    private Object previousSibling;

    public Object getFirstPart() {
        return firstPart;
    }

    public Object getLastPart() {
        return lastPart;
    }

    public Object getNext() {
        return next;
    }

    public Object getNextSibling() {
        return nextSibling;
    }

    public Object getNodeType() {
        return nodeType;
    }

    public Object getParent() {
        return parent;
    }

    public Object getPreviousSibling() {
        return previousSibling;
    }

    public Object placeIn(com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode value) {
        return null;
    }

    public Object placeOut(com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode value) {
        return null;
    }
}
