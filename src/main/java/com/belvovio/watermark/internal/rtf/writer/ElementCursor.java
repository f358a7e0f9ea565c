package com.belvovio.watermark.internal.rtf.writer;

public class ElementCursor {
    public static com.belvovio.watermark.internal.rtf.writer.Span findVisible(com.belvovio.watermark.internal.rtf.writer.Span span, Object object, Object object2, boolean booleanValue, boolean booleanValue4) {
        return null;
    }
}
