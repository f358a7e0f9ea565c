package com.belvovio.watermark.internal.rtf.writer;

public class UriPart {
    private Object uri;

    public com.belvovio.watermark.internal.rtf.writer.UriPart deepCopy() {
        return null;
    }

    public Object getUri() {
        return uri;
    }
}
