package com.belvovio.watermark.internal.rtf.writer;

public class FieldRefresher {
    public static Object refreshAll(com.belvovio.watermark.internal.rtf.writer.WordDocument value) {
        return null;
    }
}
