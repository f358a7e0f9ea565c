package com.belvovio.watermark.internal.rtf.writer;

public class PageOutline {
    private boolean empty;

    public boolean isEmpty() {
        return empty;
    }
}
