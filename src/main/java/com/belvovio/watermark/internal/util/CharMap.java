package com.belvovio.watermark.internal.util;

public class CharMap {
    public com.belvovio.watermark.internal.rtf.writer.BrushTransform get(char value) {
        return null;
    }

    public Object put(Object object, com.belvovio.watermark.internal.rtf.writer.CharReplacement charReplacement) {
        return null;
    }
}
