package com.belvovio.watermark.internal.rtf.writer;

public class DrawingFormat {
    private boolean floating;

    public boolean isFloating() {
        return floating;
    }
}
