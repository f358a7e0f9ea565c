package com.belvovio.watermark.internal.rtf.writer;

public class InlineElementReader {
    public static Object readElement(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}
