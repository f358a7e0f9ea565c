package com.belvovio.watermark.internal.rtf.writer;

public class FragmentReader {
    public static Object readElement(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public static Object readElements(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}
