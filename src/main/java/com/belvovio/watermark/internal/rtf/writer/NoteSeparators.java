package com.belvovio.watermark.internal.rtf.writer;

public class NoteSeparators {
    public Object add(int intValue, com.belvovio.watermark.internal.rtf.writer.NoteSeparator noteSeparator) {
        return null;
    }
}
