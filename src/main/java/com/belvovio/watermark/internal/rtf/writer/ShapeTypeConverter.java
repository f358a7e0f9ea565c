package com.belvovio.watermark.internal.rtf.writer;

public class ShapeTypeConverter extends com.belvovio.watermark.internal.rtf.writer.LineFormatProvider {
    private com.belvovio.watermark.internal.rtf.writer.LineSource lineSource;

    public com.belvovio.watermark.internal.rtf.writer.LineSource getLineSource() {
        return lineSource;
    }
}
