package com.belvovio.watermark.internal.rtf.writer;

public class BorderBox {
    private Object backgroundColor;
    private Object backgroundPatternColor;
    private Object foregroundColor;
    private Object texture;
    private com.belvovio.watermark.internal.rtf.writer.FontFormat fontFormat;
    private int intValue;

    public BorderBox() {
    }

    public BorderBox(com.belvovio.watermark.internal.rtf.writer.FontFormat fontFormat, int intValue) {
        this.fontFormat = fontFormat;
        this.intValue = intValue;
    }

    public void setBackgroundColor(Object value) {
        this.backgroundColor = value;
    }

    public void setBackgroundPatternColor(Object value) {
        this.backgroundPatternColor = value;
    }

    public void setForegroundColor(Object value) {
        this.foregroundColor = value;
    }

    public void setTexture(Object value) {
        this.texture = value;
    }
}
