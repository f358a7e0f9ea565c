package com.belvovio.watermark.internal.rtf.writer;

public class FormatType48 {
    private boolean autoFormatOverride;
    private boolean enforced;
    private com.belvovio.watermark.internal.rtf.writer.FontProperties fontProperties;
    private Object protectionType;
    private boolean saltSize;
    private boolean spinCount;

    public com.belvovio.watermark.internal.rtf.writer.FontProperties getFontProperties() {
        return fontProperties;
    }

    public void setAutoFormatOverride(boolean value) {
        this.autoFormatOverride = value;
    }

    public void setEnforced(boolean value) {
        this.enforced = value;
    }

    public void setProtectionType(Object value) {
        this.protectionType = value;
    }

    public void setSaltSize(boolean value) {
        this.saltSize = value;
    }

    public void setSpinCount(boolean value) {
        this.spinCount = value;
    }
}
