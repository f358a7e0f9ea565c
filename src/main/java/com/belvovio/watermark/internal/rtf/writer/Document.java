package com.belvovio.watermark.internal.rtf.writer;

public class Document extends com.belvovio.watermark.internal.rtf.writer.DocumentContext {
    private com.belvovio.watermark.internal.rtf.writer.AutoShape backgroundShape;
    private int nodeType;
    private com.belvovio.watermark.internal.rtf.writer.TextSettings textSettings;

    public com.belvovio.watermark.internal.rtf.writer.AutoShape getBackgroundShape() {
        return backgroundShape;
    }

    public int getNodeType() {
        return nodeType;
    }

    public com.belvovio.watermark.internal.rtf.writer.TextSettings getTextSettings() {
        return textSettings;
    }
}
