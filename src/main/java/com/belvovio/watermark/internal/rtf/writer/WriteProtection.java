package com.belvovio.watermark.internal.rtf.writer;

public class WriteProtection {
    private com.belvovio.watermark.internal.rtf.writer.FontProperties fontProperties;
    private boolean readOnlyRecommended;

    public com.belvovio.watermark.internal.rtf.writer.FontProperties getFontProperties() {
        return fontProperties;
    }

    public void setReadOnlyRecommended(boolean value) {
        this.readOnlyRecommended = value;
    }
}
