package com.belvovio.watermark.internal.rtf.writer;

public class DefaultTypes extends com.belvovio.watermark.internal.rtf.writer.CompatibilitySettings {
    public com.belvovio.watermark.internal.rtf.writer.DefaultTypes deepClone() {
        return null;
    }
}
