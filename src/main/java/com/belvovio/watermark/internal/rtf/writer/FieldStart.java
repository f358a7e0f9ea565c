package com.belvovio.watermark.internal.rtf.writer;

public class FieldStart extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private Object field;
    private int fieldType;
    private int nodeType;

    public FieldStart(com.belvovio.watermark.internal.rtf.writer.Document p0, com.belvovio.watermark.internal.rtf.writer.CharacterProperties p1, int fieldType) {
        this.fieldType = fieldType;
    }

    public FieldStart(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, com.belvovio.watermark.internal.rtf.writer.CharacterProperties p1, int fieldType) {
        this.fieldType = fieldType;
    }

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return false;
    }

    public Object getField() {
        return field;
    }

    public int getFieldType() {
        return fieldType;
    }

    public int getNodeType() {
        return nodeType;
    }

    public boolean isLocked(boolean value) {
        return false;
    }
}
