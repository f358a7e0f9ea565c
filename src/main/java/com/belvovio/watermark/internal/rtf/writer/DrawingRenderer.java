package com.belvovio.watermark.internal.rtf.writer;

public class DrawingRenderer {
    public static com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 render(com.belvovio.watermark.internal.rtf.writer.VmlShape value) {
        return null;
    }
}
