package com.belvovio.watermark.internal.rtf.writer;

public class DefaultTypes {
    public Object deepClone() {
        return null;
    }
}
