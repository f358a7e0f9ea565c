package com.belvovio.watermark.internal.rtf.writer;

public class TextFormat {
    public com.belvovio.watermark.internal.rtf.writer.TextFormat deepCopy() {
        return null;
    }
}
