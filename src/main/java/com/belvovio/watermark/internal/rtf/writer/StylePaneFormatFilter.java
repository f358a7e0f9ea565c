package com.belvovio.watermark.internal.rtf.writer;

public class StylePaneFormatFilter {
    private Object flags;

    public void setFlags(Object value) {
        this.flags = value;
    }
}
