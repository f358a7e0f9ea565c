package com.belvovio.watermark.internal.rtf.writer;

public class FieldReader {
    public static Object readCommentRangeEnd(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public static Object readCommentRangeStart(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}
