package com.belvovio.watermark.internal.rtf.writer;

public class HeaderFooter extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext document;
    private Object headerFooterType;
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

    public Object getHeaderFooterType() {
        return headerFooterType;
    }

    public int getNodeType() {
        return nodeType;
    }

}
