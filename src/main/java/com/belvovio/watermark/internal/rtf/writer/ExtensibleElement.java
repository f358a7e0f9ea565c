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

    public void setExtensions(Object value) {
        this.extensions = value;
    }
}
