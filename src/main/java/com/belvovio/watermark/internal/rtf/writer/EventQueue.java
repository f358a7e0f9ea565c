package com.belvovio.watermark.internal.rtf.writer;

public class EventQueue {
    private boolean empty;

    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(Object object, com.belvovio.watermark.internal.rtf.writer.LayoutEvent layoutEvent) {
        return null;
    }

    public Object flush(boolean value) {
        return null;
    }

    public boolean isEmpty() {
        return empty;
    }
}
