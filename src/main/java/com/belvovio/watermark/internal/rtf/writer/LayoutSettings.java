package com.belvovio.watermark.internal.rtf.writer;

public class LayoutSettings {
    public Object spacesAsianText() {
        return null;
    }

    public Object spacesDigits() {
        return null;
    }

    public boolean suppressesSpacing() {
        return false;
    }
}
