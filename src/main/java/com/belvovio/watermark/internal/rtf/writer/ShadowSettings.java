package com.belvovio.watermark.internal.rtf.writer;

public class ShadowSettings {
    public Object deepCopy() {
        return null;
    }
}
