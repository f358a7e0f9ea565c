package com.belvovio.watermark.internal.rtf.writer;

public class HyperlinkElementReader {
    public static Object readHyperlink(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}
