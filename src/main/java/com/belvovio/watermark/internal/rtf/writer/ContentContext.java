package com.belvovio.watermark.internal.rtf.writer;

public class ContentContext {
    private final java.util.HashMap entries = new java.util.HashMap();

    public void clear() {
        entries.clear();
    }

    public Object get(int value) {
        return entries.get(value);
    }

}
