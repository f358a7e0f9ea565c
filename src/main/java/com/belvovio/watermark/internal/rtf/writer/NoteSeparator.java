package com.belvovio.watermark.internal.rtf.writer;

public class NoteSeparator {
    public NoteSeparator(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, int p1) {
    }

}
