package com.belvovio.watermark.internal.rtf.writer;

public class TextBuffer {
    private int length;

    public Object append(char value) {
        return null;
    }

    public Object setLength(int value) {
        return null;
    }
}
