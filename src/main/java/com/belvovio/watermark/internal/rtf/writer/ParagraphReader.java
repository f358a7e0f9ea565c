package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphReader {
    public static Object readParagraph(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public static boolean readParagraphElement(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return false;
    }
}
