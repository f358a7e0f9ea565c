package com.belvovio.watermark.internal.rtf.writer;

public class HyperlinkReader {
    public static Object readContent(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.TableFormat tableFormat) {
        return null;
    }

    public static Object readTable(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}
