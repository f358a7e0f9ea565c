package com.belvovio.watermark.internal.rtf.writer;

public class FillFormat {
    private Object backgroundColor;
    private Object foregroundColor;
    private Object texture;

    public Object getBackgroundColor() {
        return backgroundColor;
    }

    public Object getForegroundColor() {
        return foregroundColor;
    }

    public Object getTexture() {
        return texture;
    }
}
