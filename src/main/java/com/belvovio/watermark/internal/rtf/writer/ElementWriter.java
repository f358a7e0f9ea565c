package com.belvovio.watermark.internal.rtf.writer;

public class ElementWriter {
    public static Object readParagraph(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}
