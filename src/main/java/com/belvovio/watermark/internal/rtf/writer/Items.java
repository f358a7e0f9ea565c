package com.belvovio.watermark.internal.rtf.writer;

public class Items {
    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(String value) {
        return null;
    }
}
