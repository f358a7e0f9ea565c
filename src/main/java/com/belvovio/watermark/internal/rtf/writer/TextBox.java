package com.belvovio.watermark.internal.rtf.writer;

public class TextBox {
    private com.belvovio.watermark.internal.rtf.writer.ShapeOptions owner;

    public com.belvovio.watermark.internal.rtf.writer.TextBox deepCopy() {
        return null;
    }

    public Object setOwner(com.belvovio.watermark.internal.rtf.writer.ShapeOptions value) {
        return null;
    }
}
