package com.belvovio.watermark.internal.rtf.writer;

public class CellEnumerator {
    private Object current;

    public static com.belvovio.watermark.internal.rtf.writer.LayoutSpan create(com.belvovio.watermark.internal.rtf.writer.Cell value) {
        return null;
    }

    public Object getCurrent() {
        return current;
    }

    public boolean moveNext() {
        return false;
    }
}
