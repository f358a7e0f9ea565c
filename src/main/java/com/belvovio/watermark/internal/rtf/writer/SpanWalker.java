package com.belvovio.watermark.internal.rtf.writer;

public class SpanWalker {
    public com.belvovio.watermark.internal.rtf.writer.SpanWalker copy() {
        return null;
    }

    public Object insert(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }

    public Object movePrevious() {
        return null;
    }

    public Object moveTo(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }

    public Object remove() {
        return null;
    }
}
