package com.belvovio.watermark.internal.rtf.writer;

public class LineFrame {
    public com.belvovio.watermark.internal.rtf.writer.LayoutElement nextElement;
    private com.belvovio.watermark.internal.rtf.writer.Span firstSpan;

    public void setFirstSpan(com.belvovio.watermark.internal.rtf.writer.Span value) {
        this.firstSpan = value;
    }
}
