package com.belvovio.watermark.internal.rtf.writer;

public class WriteProtection {
    private boolean readOnlyRecommended;

    public void setReadOnlyRecommended(boolean value) {
        this.readOnlyRecommended = value;
    }
}
