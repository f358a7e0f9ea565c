package com.belvovio.watermark.internal.rtf.writer;

public class BorderBox {
    private Object backgroundColor;
    private Object backgroundPatternColor;
    private Object foregroundColor;
    private Object texture;

    public BorderBox() {
    }

    public BorderBox(com.belvovio.watermark.internal.rtf.writer.FontFormat p0, int p1) {
    }

    public Object setBackgroundColor(Object value) {
        return null;
    }

    public Object setBackgroundPatternColor(Object value) {
        return null;
    }

    public Object setForegroundColor(Object value) {
        return null;
    }

    public Object setTexture(Object value) {
        return null;
    }
}
