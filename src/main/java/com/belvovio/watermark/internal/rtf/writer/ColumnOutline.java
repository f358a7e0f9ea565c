package com.belvovio.watermark.internal.rtf.writer;

public class ColumnOutline {
    private boolean empty;

    public boolean isEmpty() {
        return empty;
    }
}
