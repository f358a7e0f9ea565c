package com.belvovio.watermark.internal.rtf.writer;

public class ScopedUpdate {
    public ScopedUpdate(com.belvovio.watermark.internal.rtf.writer.WordDocument p0) {
    }

    public Object dispose() {
        return null;
    }
}
