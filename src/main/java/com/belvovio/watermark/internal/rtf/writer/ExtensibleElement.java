package com.belvovio.watermark.internal.rtf.writer;

public class ExtensibleElement {
    private Object extensions;
    private int shapeKind;

    public Object getExtensions() {
        return extensions;
    }

    public int getShapeKind() {
        return shapeKind;
    }

    public Object setExtensions(Object value) {
        return null;
    }
}
