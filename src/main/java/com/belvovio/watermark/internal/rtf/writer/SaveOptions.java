package com.belvovio.watermark.internal.rtf.writer;

public class SaveOptions {
    private com.belvovio.watermark.internal.rtf.writer.DefaultStyle defaultStyleOverride;
    private boolean memoryOutput;
    private int saveFormat;
    private boolean updateFields;

    public static com.belvovio.watermark.internal.rtf.writer.SaveOptions byFileName(String value) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.SaveOptions byFormat(int value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.DefaultStyle getDefaultStyleOverride() {
        return defaultStyleOverride;
    }

    public int getSaveFormat() {
        return saveFormat;
    }

    public boolean getUpdateFields() {
        return updateFields;
    }

    public boolean isMemoryOutput() {
        return memoryOutput;
    }

    public boolean requiresSession() {
        return false;
    }
}
