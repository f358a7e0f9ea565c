package com.belvovio.watermark.internal.rtf.writer;

public class RtfOutput {
    public Object flush() {
        return null;
    }

    public Object write(String value) {
        return null;
    }

    public Object write(char value) {
        return null;
    }
}
