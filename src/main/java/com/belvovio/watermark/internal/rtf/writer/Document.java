package com.belvovio.watermark.internal.rtf.writer;

public class Document extends com.belvovio.watermark.internal.rtf.writer.DocumentContext {
    private com.belvovio.watermark.internal.rtf.writer.AutoShape backgroundShape;
    private int nodeType;
    private com.belvovio.watermark.internal.rtf.writer.TextSettings textSettings;

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return false;
    }

    int acceptEnd(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return 0;
    }

    int acceptStart(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return 0;
    }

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
