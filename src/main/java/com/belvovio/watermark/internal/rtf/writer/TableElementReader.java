package com.belvovio.watermark.internal.rtf.writer;

public class TableElementReader {
    public static Object readTable(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}
