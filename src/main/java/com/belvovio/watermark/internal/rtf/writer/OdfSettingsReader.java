package com.belvovio.watermark.internal.rtf.writer;

public class OdfSettingsReader {
    public static Object read(com.belvovio.watermark.internal.rtf.writer.OdfContext value) {
        return null;
    }
}
