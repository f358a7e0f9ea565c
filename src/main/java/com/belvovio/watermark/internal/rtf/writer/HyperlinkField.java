package com.belvovio.watermark.internal.rtf.writer;

public class HyperlinkField {
    public HyperlinkField(com.belvovio.watermark.internal.rtf.writer.FieldStart p0, com.belvovio.watermark.internal.rtf.writer.FieldSeparator p1, Object p2) {
    }

}
