package com.belvovio.watermark.internal.rtf.writer;

public class CallbackElementReader {
    public static Object readBlock(com.belvovio.watermark.internal.rtf.writer.RevisionWriter value) {
        return null;
    }

    public static Object readInline(com.belvovio.watermark.internal.rtf.writer.RevisionWriter value) {
        return null;
    }
}
