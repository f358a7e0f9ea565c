package com.belvovio.watermark.internal.rtf.writer;

public class ShadowSettings {
    public com.belvovio.watermark.internal.rtf.writer.ShadowSettings deepCopy() {
        return null;
    }
}
