package com.belvovio.watermark.internal.rtf.writer;

public class TextOutlineReader {
    public static Object read(com.belvovio.watermark.internal.rtf.writer.PartReader value) {
        return null;
    }
}
