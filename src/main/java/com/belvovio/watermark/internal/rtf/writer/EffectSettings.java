package com.belvovio.watermark.internal.rtf.writer;

public class EffectSettings {
    public com.belvovio.watermark.internal.rtf.writer.EffectSettings deepCopy() {
        return null;
    }
}
