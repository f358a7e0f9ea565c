package com.belvovio.watermark.internal.rtf.writer;

public class TextFillReader {
    public static com.belvovio.watermark.internal.rtf.writer.Document2 read(com.belvovio.watermark.internal.rtf.writer.PartReader value) {
        return null;
    }
}
