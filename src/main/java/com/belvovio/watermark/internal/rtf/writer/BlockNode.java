package com.belvovio.watermark.internal.rtf.writer;

public class BlockNode extends com.belvovio.watermark.internal.rtf.writer.LayoutNode2 {
    private com.belvovio.watermark.internal.rtf.writer.Span firstSpan;
    private Object format;
    private com.belvovio.watermark.internal.rtf.writer.Span lastSpan;

    public Object getFormat() {
        return format;
    }

    public void setFirstSpan(com.belvovio.watermark.internal.rtf.writer.Span value) {
        this.firstSpan = value;
    }

    public void setFormat(Object value) {
        this.format = value;
    }

    public void setLastSpan(com.belvovio.watermark.internal.rtf.writer.Span value) {
        this.lastSpan = value;
    }
}
