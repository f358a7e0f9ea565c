package com.belvovio.watermark.internal.rtf.writer;

public class HeaderFooter extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private boolean childNodes;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext document;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 firstChild;
    private Object firstParagraph;
    private Object headerFooterType;
    private Object lastChild;
    private int nodeType;
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public HeaderFooter(com.belvovio.watermark.internal.rtf.writer.DocumentContext document, Object headerFooterType) {
        this.document = document;
        this.headerFooterType = headerFooterType;
    }

    public HeaderFooter(com.belvovio.watermark.internal.rtf.writer.DocumentContext document, int nodeType) {
        this.document = document;
        this.nodeType = nodeType;
    }

    public HeaderFooter(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, int nodeType) {
        this.wordDocument = wordDocument;
        this.nodeType = nodeType;
    }

    public com.belvovio.watermark.internal.rtf.writer.DocumentContext getDocument() {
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

    public int getNodeType() {
        return nodeType;
    }

    public boolean hasChildNodes() {
        return childNodes;
    }
}
