package com.belvovio.watermark.internal.rtf.writer;

public class ObjectAlignment {
    public com.belvovio.watermark.internal.rtf.writer.ObjectAlignment deepCopy() {
        return null;
    }
}
