package com.belvovio.watermark.internal.rtf.writer;

public class HeaderFooter {
    private Object childNodes;
    private Object document;
    private Object firstChild;
    private Object firstParagraph;
    private Object headerFooterType;
    private Object lastChild;

    public Object getDocument() {
        return document;
    }

    public Object getFirstChild() {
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

    public Object hasChildNodes() {
        return childNodes;
    }

    public Object isLinkedToPrevious(boolean value) {
        return null;
    }
}
