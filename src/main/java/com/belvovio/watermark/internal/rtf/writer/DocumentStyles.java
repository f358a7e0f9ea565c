package com.belvovio.watermark.internal.rtf.writer;

public class DocumentStyles {
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext document;

    public boolean contains(int value) {
        return false;
    }

    public com.belvovio.watermark.internal.rtf.writer.DocumentContext getDocument() {
        return document;
    }

    public com.belvovio.watermark.internal.rtf.writer.CharacterStyle getStyle(int intValue, int intValue1) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.CharacterStyle getStyleByIdentifier(int value) {
        return null;
    }
}
