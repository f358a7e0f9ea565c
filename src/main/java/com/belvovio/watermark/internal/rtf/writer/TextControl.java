package com.belvovio.watermark.internal.rtf.writer;

public class TextControl {
    private boolean multiLine;

    public Object setMultiLine(boolean value) {
        return null;
    }
}
