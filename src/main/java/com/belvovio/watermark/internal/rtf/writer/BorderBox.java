package com.belvovio.watermark.internal.rtf.writer;

public class BorderBox {
    private Object backgroundPatternColor;

    public Object setBackgroundPatternColor(Object value) {
        return null;
    }
}
