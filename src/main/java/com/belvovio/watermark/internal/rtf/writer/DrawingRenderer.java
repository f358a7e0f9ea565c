package com.belvovio.watermark.internal.rtf.writer;

public class DrawingRenderer {
    public static Object render(com.belvovio.watermark.internal.rtf.writer.VmlShape value) {
        return null;
    }
}
