package com.belvovio.watermark.internal.rtf.writer;

public class SectionBlock extends com.belvovio.watermark.internal.rtf.writer.Container {
    private Object layoutSettings;

    public void setLayoutSettings(Object value) {
        this.layoutSettings = value;
    }
}
