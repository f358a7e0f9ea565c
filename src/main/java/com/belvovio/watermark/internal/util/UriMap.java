package com.belvovio.watermark.internal.util;

public class UriMap {
    private Object values;

    public Object getValues() {
        return values;
    }
}
