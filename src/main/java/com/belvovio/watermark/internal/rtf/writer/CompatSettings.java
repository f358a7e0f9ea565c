package com.belvovio.watermark.internal.rtf.writer;

public class CompatSettings {
    public Object add(com.belvovio.watermark.internal.rtf.writer.CompatSetting value) {
        return null;
    }
}
