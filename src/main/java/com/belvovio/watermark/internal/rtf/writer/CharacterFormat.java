package com.belvovio.watermark.internal.rtf.writer;

public class CharacterFormat {
    private Object cached;
    private com.belvovio.watermark.internal.rtf.writer.DrawingFormat drawingFormat;

    public com.belvovio.watermark.internal.rtf.writer.DrawingFormat getDrawingFormat() {
        return drawingFormat;
    }

    public Object isCached() {
        return cached;
    }
}
