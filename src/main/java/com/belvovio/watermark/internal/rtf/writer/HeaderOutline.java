package com.belvovio.watermark.internal.rtf.writer;

public class HeaderOutline {
    private boolean empty;

    public boolean isEmpty() {
        return empty;
    }
}
