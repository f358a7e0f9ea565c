package com.belvovio.watermark.internal.rtf.writer;

public class AppearanceContext {
    private Object section;

    public Object getSection() {
        return section;
    }
}
