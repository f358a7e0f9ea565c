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

    public Object addChild(Object object, Object object1, com.belvovio.watermark.internal.rtf.writer.SectionBlock sectionBlock) {
        return null;
    }

    public boolean allowsMerge() {
        return false;
    }

    void appendNode(com.belvovio.watermark.internal.rtf.writer.LayoutNode2 value) throws Exception {
    }

    public Object applyStyle(Object value) {
        return null;
    }

    void applyStyle(com.belvovio.watermark.internal.rtf.writer.FormatBase value) throws Exception {
    }

    void arrangeChildren() throws Exception {
    }

    public Object beginUpdate(int value) {
        return null;
    }

    void bindTo(com.belvovio.watermark.internal.rtf.writer.FormatBase value) throws Exception {
    }

    public java.util.List collectChildren(com.belvovio.watermark.internal.rtf.writer.LayoutNode2 layoutNode2, com.belvovio.watermark.internal.rtf.writer.LayoutNode2 layoutNode21) {
        return null;
    }

    public java.util.List collectElements(Object object, Object object1) {
        return null;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutNode2 copy() throws Exception {
        return null;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutNode2 copyNode() throws Exception {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.SpanWalker createWalker() {
        return null;
    }

    public void dispatchEvent(com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode columnWidthNode, com.belvovio.watermark.internal.rtf.writer.LayoutEvent layoutEvent) {
    }

    public Object endUpdate() {
        return null;
    }

    void enqueue(Object object, com.belvovio.watermark.internal.rtf.writer.LayoutEvent layoutEvent) {
    }

    com.belvovio.watermark.internal.rtf.writer.Container2 findCell(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) throws Exception {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutItem firstChild() {
        return null;
    }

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

    void handleEvent(Object object, com.belvovio.watermark.internal.rtf.writer.LayoutEvent layoutEvent) throws Exception {
    }

    void ignoreUpdate() {
    }

    public void insertCell(Object object, Object object1, com.belvovio.watermark.internal.rtf.writer.TableCell2 tableCell2, boolean booleanValue) {
    }

    void insertNode(com.belvovio.watermark.internal.rtf.writer.LayoutNode2 layoutNode2, com.belvovio.watermark.internal.rtf.writer.LayoutNode2 layoutNode21, com.belvovio.watermark.internal.rtf.writer.LayoutNode2 layoutNode22) throws Exception {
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

    void measureChildren() throws Exception {
    }

    public Object notifyInserted(Object object, Object object1, com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode columnWidthNode) {
        return null;
    }

    void notifyInserted(com.belvovio.watermark.internal.rtf.writer.LayoutNode2 layoutNode2, com.belvovio.watermark.internal.rtf.writer.LayoutNode2 layoutNode21, com.belvovio.watermark.internal.rtf.writer.LayoutNode2 layoutNode22) throws Exception {
    }

    void notifyRemoved(com.belvovio.watermark.internal.rtf.writer.LayoutNode2 value) throws Exception {
    }

    void placeIn(com.belvovio.watermark.internal.rtf.writer.LayoutNode value) throws Exception {
    }

    void placeOut(com.belvovio.watermark.internal.rtf.writer.LayoutNode value) throws Exception {
    }

    void remove() throws Exception {
    }

    public Object removeChild(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        return null;
    }

    public Object requestReflow() {
        return null;
    }

    void setFirstCell(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
    }

    public Object setFixed(boolean value) {
        return null;
    }

    void setLastCell(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        this.lastCell = value;
    }

    public Object setLayoutTarget(Object value) {
        return null;
    }

    void setLeadingPart(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        this.leadingPart = value;
    }

    void setTrailingPart(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        this.trailingPart = value;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutElement takeNextPending() {
        return null;
    }
}
