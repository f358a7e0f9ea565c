package com.belvovio.watermark.internal.rtf.writer;

public class FooterOutline {
    private boolean empty;

    public boolean isEmpty() {
        return empty;
    }
}
