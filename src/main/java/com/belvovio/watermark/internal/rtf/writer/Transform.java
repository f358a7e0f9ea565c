package com.belvovio.watermark.internal.rtf.writer;

public class Transform {
    public Object translate(int intValue, float floatValue, int intValue2) {
        return null;
    }
}
