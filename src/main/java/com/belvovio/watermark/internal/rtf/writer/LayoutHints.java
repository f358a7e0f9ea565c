package com.belvovio.watermark.internal.rtf.writer;

public class LayoutHints {
    public Object get(com.belvovio.watermark.internal.rtf.writer.ContextKey value) {
        return null;
    }

    public Object put(com.belvovio.watermark.internal.rtf.writer.ContextKey contextKey, com.belvovio.watermark.internal.rtf.writer.LayoutHint layoutHint) {
        return null;
    }
}
