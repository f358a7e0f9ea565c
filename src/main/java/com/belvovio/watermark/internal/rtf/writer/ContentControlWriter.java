package com.belvovio.watermark.internal.rtf.writer;

public class ContentControlWriter {
    public static Object readTable(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}
