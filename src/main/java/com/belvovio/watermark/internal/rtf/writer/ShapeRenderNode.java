package com.belvovio.watermark.internal.rtf.writer;

public class ShapeRenderNode {
    private Object content;
    private Object document;
    private com.belvovio.watermark.internal.rtf.writer.VmlShape source;

    public void setContent(Object value) {
        this.content = value;
    }

    public void setDocument(Object value) {
        this.document = value;
    }

    public void setSource(com.belvovio.watermark.internal.rtf.writer.VmlShape value) {
        this.source = value;
    }
}
