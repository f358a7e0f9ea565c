package com.belvovio.watermark.internal.rtf.writer;

public class LayoutEvent {
    private Object kind;

    public Object getKind() {
        return kind;
    }
}
