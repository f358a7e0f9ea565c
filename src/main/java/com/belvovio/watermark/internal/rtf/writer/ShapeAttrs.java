package com.belvovio.watermark.internal.rtf.writer;

public class ShapeAttrs {
    public int get(int value) {
        return 0;
    }

    public Object setAttr(int intValue, int intValue1) {
        return null;
    }
}
