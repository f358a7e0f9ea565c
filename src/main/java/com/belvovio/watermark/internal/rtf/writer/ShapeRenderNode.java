package com.belvovio.watermark.internal.rtf.writer;

public class ShapeRenderNode {
    private Object children;
    private Object content;
    private com.belvovio.watermark.internal.rtf.writer.VmlShape source;

    public Object getChildren() {
        return children;
    }

    public void setContent(Object value) {
        this.content = value;
    }

    public void setSource(com.belvovio.watermark.internal.rtf.writer.VmlShape value) {
        this.source = value;
    }
}
