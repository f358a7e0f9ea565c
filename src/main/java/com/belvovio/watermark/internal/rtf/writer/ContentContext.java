package com.belvovio.watermark.internal.rtf.writer;

public class ContentContext {
    private static Object defaultValue;

    public Object clear() {
        return null;
    }

    public Object clearRowAttrs() {
        return null;
    }

    public Object copy() {
        return null;
    }

    public Object get(int value) {
        return null;
    }

    public Object getAttr(int value) {
        return null;
    }

    public static Object getDefault() {
        return defaultValue;
    }

    public Object getInherited(int value) {
        return null;
    }

    public Object set(int intValue, Object object) {
        return null;
    }
}
