package com.belvovio.watermark.internal.rtf.writer;

public class DefaultStyle {
    public static com.belvovio.watermark.internal.rtf.writer.DefaultStyle createDefault() {
        return null;
    }
}
