package com.belvovio.watermark.internal.rtf.writer;

public class HeaderFooter extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private boolean childNodes;
    private com.belvovio.watermark.internal.rtf.writer.Document document;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 firstChild;
    private Object firstParagraph;
    private Object headerFooterType;
    private Object lastChild;
    private int nodeType;

    public HeaderFooter(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, Object headerFooterType) {
        this.headerFooterType = headerFooterType;
    }

    public HeaderFooter(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, int nodeType) {
        this.nodeType = nodeType;
    }

    public HeaderFooter(com.belvovio.watermark.internal.rtf.writer.WordDocument p0, int nodeType) {
        this.nodeType = nodeType;
    }

    public com.belvovio.watermark.internal.rtf.writer.Document getDocument() {
        return document;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutNode2 getFirstChild() {
        return firstChild;
    }

    public Object getFirstParagraph() {
        return firstParagraph;
    }

    public Object getHeaderFooterType() {
        return headerFooterType;
    }

    public Object getLastChild() {
        return lastChild;
    }

    int getNodeType() {
        return nodeType;
    }

    public boolean hasChildNodes() {
        return childNodes;
    }

    public Object insertBefore(Object object, Object object1) {
        return null;
    }

    public Object isLinkedToPrevious(boolean value) {
        return null;
    }
}
