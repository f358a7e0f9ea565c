package com.belvovio.watermark.internal.rtf.writer;

public class TargetDocument {
    private com.belvovio.watermark.internal.rtf.writer.StyleCollection styleCollection;

    public com.belvovio.watermark.internal.rtf.writer.StyleCollection getStyleCollection() {
        return styleCollection;
    }

    public Object importShape(com.belvovio.watermark.internal.rtf.writer.AutoShape autoShape, boolean booleanValue) {
        return null;
    }
}
