package com.belvovio.watermark.internal.rtf.writer;

public class Charset2 {
    private static com.belvovio.watermark.internal.rtf.writer.ContentContext defaultValue;

    public static com.belvovio.watermark.internal.rtf.writer.ContentContext getDefault() {
        return defaultValue;
    }
}
