package com.belvovio.watermark.internal.rtf.writer;

public class LineOutline {
    private boolean empty;

    public boolean isEmpty() {
        return empty;
    }
}
