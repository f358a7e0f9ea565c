package com.belvovio.watermark.internal.rtf.writer;

public class UriPart {
    private Object uri;

    public Object getUri() {
        return uri;
    }
}
