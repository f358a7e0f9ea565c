package com.belvovio.watermark.internal.util;

public class TextStream {
    public boolean contains(String value) {
        return false;
    }

    public Object readToEnd() {
        return null;
    }
}
