package com.belvovio.watermark.internal.rtf.writer;

public class EventQueue {
    private boolean empty;

    public boolean isEmpty() {
        return empty;
    }
}
