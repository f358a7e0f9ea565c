package com.belvovio.watermark.internal.rtf.writer;

public class EventQueue {
    private Object empty;

    public Object add(Object object, com.belvovio.watermark.internal.rtf.writer.LayoutEvent layoutEvent) {
        return null;
    }

    public Object flush(boolean value) {
        return null;
    }

    public Object isEmpty() {
        return empty;
    }
}
