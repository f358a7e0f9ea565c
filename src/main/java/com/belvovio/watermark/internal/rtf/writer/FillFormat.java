package com.belvovio.watermark.internal.rtf.writer;

public class FillFormat {
    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color backgroundColor;
    private Object foregroundColor;
    private Object texture;

    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getBackgroundColor() {
        return backgroundColor;
    }

    public Object getForegroundColor() {
        return foregroundColor;
    }

    public Object getTexture() {
        return texture;
    }
}
