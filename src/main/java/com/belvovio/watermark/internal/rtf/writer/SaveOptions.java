package com.belvovio.watermark.internal.rtf.writer;

public class SaveOptions {
    private Object defaultStyleOverride;
    private boolean memoryOutput;
    private Object saveFormat;
    private Object updateFields;

    public static Object byFileName(String value) {
        return null;
    }

    public static Object byFormat(int value) {
        return null;
    }

    public Object getDefaultStyleOverride() {
        return defaultStyleOverride;
    }

    public Object getSaveFormat() {
        return saveFormat;
    }

    public Object getUpdateFields() {
        return updateFields;
    }

    public boolean isMemoryOutput() {
        return memoryOutput;
    }

    public boolean requiresSession() {
        return false;
    }
}
