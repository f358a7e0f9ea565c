package com.belvovio.watermark.internal.rtf.writer;

public class OdfStylesReader {
    public static com.belvovio.watermark.internal.rtf.writer.Document2 read(com.belvovio.watermark.internal.rtf.writer.OdfContext value) {
        return null;
    }
}
