package com.belvovio.watermark.internal.rtf.writer;

public class RunAttributes {
    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color backgroundColor;

    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getBackgroundColor() {
        return backgroundColor;
    }
}
