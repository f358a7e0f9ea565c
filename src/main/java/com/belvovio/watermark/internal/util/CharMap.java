package com.belvovio.watermark.internal.util;

public class CharMap {
    public Object get(char value) {
        return null;
    }

    public Object put(Object object, com.belvovio.watermark.internal.rtf.writer.CharReplacement charReplacement) {
        return null;
    }
}
