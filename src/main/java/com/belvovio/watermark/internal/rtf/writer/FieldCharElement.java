package com.belvovio.watermark.internal.rtf.writer;

public class FieldCharElement extends com.belvovio.watermark.internal.rtf.writer.Span {
    private Object fieldType;
    private int kind;

    com.belvovio.watermark.internal.rtf.writer.Span copyNode() throws Exception {
        return null;
    }

    public Object getFieldType() {
        return fieldType;
    }

    int getKind() throws Exception {
        return kind;
    }
}
