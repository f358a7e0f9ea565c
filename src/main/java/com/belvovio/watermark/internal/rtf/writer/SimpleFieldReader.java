package com.belvovio.watermark.internal.rtf.writer;

public class SimpleFieldReader {
    public static Object readSimpleField(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}
