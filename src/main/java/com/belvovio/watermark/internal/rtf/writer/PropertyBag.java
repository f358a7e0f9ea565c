package com.belvovio.watermark.internal.rtf.writer;

public class PropertyBag {
    public Object put(int intValue, int intValue1) {
        return null;
    }

    public Object set(int intValue, int intValue1) {
        return null;
    }
}
