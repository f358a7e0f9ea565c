package com.belvovio.watermark.internal.rtf.writer;

public class HyperlinkField {
    private com.belvovio.watermark.internal.rtf.writer.FieldSeparator fieldSeparator;
    private com.belvovio.watermark.internal.rtf.writer.FieldStart fieldStart;
    private Object object;

    public HyperlinkField(com.belvovio.watermark.internal.rtf.writer.FieldStart fieldStart, com.belvovio.watermark.internal.rtf.writer.FieldSeparator fieldSeparator, Object object) {
        this.fieldStart = fieldStart;
        this.fieldSeparator = fieldSeparator;
        this.object = object;
    }

}
