package com.belvovio.watermark.internal.rtf.writer;

public class ScopedUpdate {
    public Object dispose() {
        return null;
    }
}
