package com.belvovio.watermark.internal.rtf.writer;

public class PositionTab {
    public Object readDrawingShape() {
        return null;
    }
}
