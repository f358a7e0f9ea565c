package com.belvovio.watermark.internal.rtf.writer;

public class UriLocationList {
    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(Object object, Object object1) {
        return null;
    }
}
