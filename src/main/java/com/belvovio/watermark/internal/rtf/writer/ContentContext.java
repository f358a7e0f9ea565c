package com.belvovio.watermark.internal.rtf.writer;

public class ContentContext {
    private final java.util.HashMap entries = new java.util.HashMap();
    private static com.belvovio.watermark.internal.rtf.writer.ContentContext defaultValue;

    public void clear() {
        entries.clear();
    }

    public Object get(int value) {
        return entries.get(value);
    }

    public static com.belvovio.watermark.internal.rtf.writer.ContentContext getDefault() {
        return defaultValue;
    }
}
