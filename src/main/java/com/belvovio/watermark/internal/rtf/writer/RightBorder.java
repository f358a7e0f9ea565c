package com.belvovio.watermark.internal.rtf.writer;

public class RightBorder {
    private Object lineWidth;

    public Object getLineWidth() {
        return lineWidth;
    }
}
