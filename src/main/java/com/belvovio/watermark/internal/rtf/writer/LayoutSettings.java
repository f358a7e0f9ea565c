package com.belvovio.watermark.internal.rtf.writer;

public class LayoutSettings {
    public com.belvovio.watermark.internal.rtf.writer.PropertyBag noteProperties;
    private int sectionStart;

    public void setSectionStart(int value) {
        this.sectionStart = value;
    }
}
