package com.belvovio.watermark.internal.rtf.writer;

public class MarkFormat {
    public Object copyTo(com.belvovio.watermark.internal.rtf.writer.MarkFormat value) {
        return null;
    }
}
