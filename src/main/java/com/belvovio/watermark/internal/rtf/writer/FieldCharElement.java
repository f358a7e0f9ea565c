package com.belvovio.watermark.internal.rtf.writer;

public class FieldCharElement extends com.belvovio.watermark.internal.rtf.writer.Span {
    private int kind;

    int getKind() throws Exception {
        return kind;
    }
}
