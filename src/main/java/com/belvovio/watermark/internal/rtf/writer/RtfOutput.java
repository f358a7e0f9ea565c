package com.belvovio.watermark.internal.rtf.writer;

public class RtfOutput {
    public Object flush() {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.SaveResult write(String value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.SaveResult write(char value) {
        return null;
    }
}
