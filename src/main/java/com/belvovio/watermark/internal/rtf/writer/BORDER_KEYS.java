package com.belvovio.watermark.internal.rtf.writer;

public class BORDER_KEYS {
    private Object keys;

    public Object getKeys() {
        return keys;
    }
}
