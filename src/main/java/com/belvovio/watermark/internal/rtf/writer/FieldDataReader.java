package com.belvovio.watermark.internal.rtf.writer;

public class FieldDataReader {
    public static Object readFieldData(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}
