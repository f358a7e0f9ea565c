package com.belvovio.watermark.internal.rtf.writer;

public class DetectFormat {
    private com.belvovio.watermark.internal.rtf.writer.Charset2 encoding;

    public com.belvovio.watermark.internal.rtf.writer.Charset2 getEncoding() {
        return encoding;
    }
}
