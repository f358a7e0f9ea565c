package com.belvovio.watermark.internal.rtf.writer;

public class DisplayField {
    private String displayText;

    public String getDisplayText() {
        return displayText;
    }
}
