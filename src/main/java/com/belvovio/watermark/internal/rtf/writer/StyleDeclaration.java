package com.belvovio.watermark.internal.rtf.writer;

public class StyleDeclaration {
    private Object name;
    private Object value;

    public Object getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
