package com.belvovio.watermark.internal.rtf.writer;

public class TextFormat {
    public Object deepCopy() {
        return null;
    }
}
