package com.belvovio.watermark.internal.rtf.writer;

public class DataBinding {
    public Object cloneBinding() {
        return null;
    }
}
