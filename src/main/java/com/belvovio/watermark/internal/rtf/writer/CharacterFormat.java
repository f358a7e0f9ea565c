package com.belvovio.watermark.internal.rtf.writer;

public class CharacterFormat {
    private Object cached;
    private Object drawingFormat;

    public Object getDrawingFormat() {
        return drawingFormat;
    }

    public Object isCached() {
        return cached;
    }
}
