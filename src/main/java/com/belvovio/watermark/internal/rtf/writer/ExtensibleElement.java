package com.belvovio.watermark.internal.rtf.writer;

public class ExtensibleElement {
    private Object extensions;

    public Object getExtensions() {
        return extensions;
    }

    public void setExtensions(Object value) {
        this.extensions = value;
    }
}
