package com.belvovio.watermark.internal.rtf.writer;

public class BreakReader {
    public static Object read(com.belvovio.watermark.internal.rtf.writer.XmlReader value) {
        return null;
    }
}
