package com.belvovio.watermark.internal.rtf.writer;

public class FieldStart {
    private Object field;
    private int fieldType;

    public Object getField() {
        return field;
    }

    public int getFieldType() {
        return fieldType;
    }

    public Object isLocked(boolean value) {
        return null;
    }
}
