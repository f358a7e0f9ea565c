package com.belvovio.watermark.internal.util;

public class UriMap {
    private Object values;

    public Object getValues() {
        return values;
    }

    public Object set(Object object, com.belvovio.watermark.internal.rtf.writer.UriPart uriPart) {
        return null;
    }
}
