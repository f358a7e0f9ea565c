package com.belvovio.watermark.internal.rtf.writer;

public class EffectReader {
    public static Object read(com.belvovio.watermark.internal.rtf.writer.PartReader value) {
        return null;
    }
}
