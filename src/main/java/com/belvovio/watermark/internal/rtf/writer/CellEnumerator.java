package com.belvovio.watermark.internal.rtf.writer;

public class CellEnumerator {
    private Object current;

    public Object getCurrent() {
        return current;
    }
}
