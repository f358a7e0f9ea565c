package com.belvovio.watermark.internal.rtf.writer;

public class FieldCharElement extends com.belvovio.watermark.internal.rtf.writer.Span {
    private Object fieldType;
    private int kind;

    public Object getFieldType() {
        return fieldType;
    }

    int getKind() throws Exception {
        return kind;
    }
}
