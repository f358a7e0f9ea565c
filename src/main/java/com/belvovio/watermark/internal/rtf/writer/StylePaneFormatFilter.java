package com.belvovio.watermark.internal.rtf.writer;

public class StylePaneFormatFilter {
    private Object flags;

    public Object setFlags(Object value) {
        return null;
    }
}
