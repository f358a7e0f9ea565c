package com.belvovio.watermark.internal.rtf.writer;

public class BreakReader {
    public static com.belvovio.watermark.internal.rtf.writer.Document2 read(com.belvovio.watermark.internal.rtf.writer.XmlReader value) {
        return null;
    }
}
