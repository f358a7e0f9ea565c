package com.belvovio.watermark.internal.rtf.writer;

public class UriLocation {
    private Object location;
    private Object uri;

    public Object getLocation() {
        return location;
    }

    public Object getUri() {
        return uri;
    }
}
