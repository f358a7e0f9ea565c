package com.belvovio.watermark.internal.rtf.writer;

public class CellEnumerator {
    private Object current;

    public static Object create(com.belvovio.watermark.internal.rtf.writer.Cell value) {
        return null;
    }

    public Object getCurrent() {
        return current;
    }

    public Object moveNext() {
        return null;
    }
}
