package com.belvovio.watermark.internal.rtf.writer;

public class LayoutNode {
    private Object cellFormat;
    private boolean first;
    private Object firstCell;
    private Object firstChild;
    private Object firstChildNode;
    private Object format;
    private Object headerOffset;
    private Object lastChild;
    private boolean leaf;
    private Object mergeEnd;
    private Object mergeKind;
    private Object mergeStart;
    private Object next;
    private Object nextSibling;
    private Object previousSibling;
    private com.belvovio.watermark.internal.rtf.writer.Story storyRoot;
    private boolean virtual;

    public Object allowsMerge() {
        return null;
    }

    public java.util.List collectChildren(com.belvovio.watermark.internal.rtf.writer.LayoutNode2 layoutNode2, com.belvovio.watermark.internal.rtf.writer.LayoutNode2 layoutNode21) {
        return null;
    }

    public java.util.List collectElements(Object object, Object object1) {
        return null;
    }

    public Object firstChild() {
        return null;
    }

    public Object getCellFormat() {
        return cellFormat;
    }

    public Object getFirstCell() {
        return firstCell;
    }

    public Object getFirstChild() {
        return firstChild;
    }

    public Object getFirstChildNode() {
        return firstChildNode;
    }

    public Object getFormat() {
        return format;
    }

    public Object getHeaderOffset() {
        return headerOffset;
    }

    public Object getLastChild() {
        return lastChild;
    }

    public Object getMergeEnd() {
        return mergeEnd;
    }

    public Object getMergeKind() {
        return mergeKind;
    }

    public Object getMergeStart() {
        return mergeStart;
    }

    public Object getNext() {
        return next;
    }

    public Object getNextSibling() {
        return nextSibling;
    }

    public void getParent() {
    }

    public Object getPreviousSibling() {
        return previousSibling;
    }

    public com.belvovio.watermark.internal.rtf.writer.Story getStoryRoot() {
        return storyRoot;
    }

    public void insertCell(Object object, Object object1, com.belvovio.watermark.internal.rtf.writer.TableCell2 tableCell2, boolean booleanValue) {
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void removeChild(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
    }
}
