package com.belvovio.watermark.internal.rtf.writer;

public class BodyReader {
    public static Object addParagraph(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.HeaderFooter headerFooter) {
        return null;
    }

    public static Object readBody(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public static Object readElement(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public static Object readElements(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public static Object registerFootnote(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.RtfFootnote rtfFootnote) {
        return null;
    }
}
