package com.belvovio.watermark.internal.rtf.writer;

public class DocumentStyles {
    private Object document;

    public Object contains(int value) {
        return null;
    }

    public Object getDocument() {
        return document;
    }

    public Object getStyle(int intValue, int intValue1) {
        return null;
    }

    public Object getStyleByIdentifier(int value) {
        return null;
    }
}
