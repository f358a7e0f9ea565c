package com.belvovio.watermark.internal.rtf.writer;

public class ColumnEntries {
    public Object add(com.belvovio.watermark.internal.rtf.writer.ColumnEntry value) {
        return null;
    }
}
