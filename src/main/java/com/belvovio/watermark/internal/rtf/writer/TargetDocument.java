package com.belvovio.watermark.internal.rtf.writer;

public class TargetDocument {
    private com.belvovio.watermark.internal.rtf.writer.StyleCollection styleCollection;

    public com.belvovio.watermark.internal.rtf.writer.StyleCollection getStyleCollection() {
        return styleCollection;
    }
}
