package com.belvovio.watermark.internal.rtf.writer;

public class LayoutNode extends com.belvovio.watermark.internal.rtf.writer.LayoutNode2 {
    private Object cellFormat;
    private com.belvovio.watermark.internal.rtf.writer.DocumentLayout documentLayout;
    private boolean first;
    private com.belvovio.watermark.internal.rtf.writer.TableCell firstCell;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 firstChild;
    private Object firstChildNode;
    private boolean fixed;
    private com.belvovio.watermark.internal.rtf.writer.CellFormat format;
    private int headerOffset;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement lastCell;
    private Object lastChild;
    private Object layoutTarget;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement leadingPart;
    private boolean leaf;
    private com.belvovio.watermark.internal.rtf.writer.MergeEnd mergeEnd;
    private int mergeKind;
    private com.belvovio.watermark.internal.rtf.writer.MergeStart mergeStart;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 next;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 nextSibling;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 previousSibling;
    private com.belvovio.watermark.internal.rtf.writer.Story storyRoot;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement trailingPart;
    private boolean virtual;

    public Object getCellFormat() {
        return cellFormat;
    }

    com.belvovio.watermark.internal.rtf.writer.DocumentLayout getDocumentLayout() {
        return documentLayout;
    }

    public com.belvovio.watermark.internal.rtf.writer.TableCell getFirstCell() {
        return firstCell;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutNode2 getFirstChild() {
        return firstChild;
    }

    public Object getFirstChildNode() {
        return firstChildNode;
    }

    public com.belvovio.watermark.internal.rtf.writer.CellFormat getFormat() {
        return format;
    }

    public int getHeaderOffset() {
        return headerOffset;
    }

    public Object getLastChild() {
        return lastChild;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutElement getLeadingPart() {
        return leadingPart;
    }

    public com.belvovio.watermark.internal.rtf.writer.MergeEnd getMergeEnd() {
        return mergeEnd;
    }

    public int getMergeKind() {
        return mergeKind;
    }

    public com.belvovio.watermark.internal.rtf.writer.MergeStart getMergeStart() {
        return mergeStart;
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

    com.belvovio.watermark.internal.rtf.writer.Story getStoryRoot() {
        return storyRoot;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutElement getTrailingPart() {
        return trailingPart;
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

    void setFirstCell(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        this.firstCell = (com.belvovio.watermark.internal.rtf.writer.TableCell) (Object) value;
    }

    public void setFixed(boolean value) {
        this.fixed = value;
    }

    void setLastCell(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        this.lastCell = value;
    }

    public void setLayoutTarget(Object value) {
        this.layoutTarget = value;
    }

    void setLeadingPart(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        this.leadingPart = value;
    }

    void setTrailingPart(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        this.trailingPart = value;
    }
}
