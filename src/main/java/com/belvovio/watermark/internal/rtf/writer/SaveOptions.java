package com.belvovio.watermark.internal.rtf.writer;

public class SaveOptions {
    private com.belvovio.watermark.internal.rtf.writer.DefaultStyle defaultStyleOverride;
    private boolean memoryOutput;
    private int saveFormat;
    private boolean updateFields;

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
}
