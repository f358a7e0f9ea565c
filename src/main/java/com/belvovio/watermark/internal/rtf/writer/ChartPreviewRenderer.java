package com.belvovio.watermark.internal.rtf.writer;

public class ChartPreviewRenderer {
    public static Object render(com.belvovio.watermark.internal.rtf.writer.AutoShape value) {
        return null;
    }
}
