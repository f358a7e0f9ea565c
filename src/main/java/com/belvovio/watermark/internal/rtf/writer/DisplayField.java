package com.belvovio.watermark.internal.rtf.writer;

public class DisplayField {
    private Object displayText;

    public Object getDisplayText() {
        return displayText;
    }
}
