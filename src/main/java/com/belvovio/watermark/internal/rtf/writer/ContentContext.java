package com.belvovio.watermark.internal.rtf.writer;

public class ContentContext {
    private static com.belvovio.watermark.internal.rtf.writer.ContentContext defaultValue;

    public Object clear() {
        return null;
    }

    public Object clearRowAttrs() {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.ContentContext copy() {
        return null;
    }

    public Object copyFrom(com.belvovio.watermark.internal.rtf.writer.ContentContext value) {
        return null;
    }

    public Object get(int value) {
        return null;
    }

    public Object getAttr(int value) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.ContentContext getDefault() {
        return defaultValue;
    }

    public Object getInherited(int value) {
        return null;
    }

    public Object set(int intValue, Object object) {
        return null;
    }
}
