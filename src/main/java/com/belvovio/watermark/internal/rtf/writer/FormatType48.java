package com.belvovio.watermark.internal.rtf.writer;

public class FormatType48 extends com.belvovio.watermark.internal.rtf.writer.ShapeSettings {
    private boolean autoFormatOverride;
    private boolean enforced;
    private com.belvovio.watermark.internal.rtf.writer.FontProperties fontProperties;
    private Object protectionType;
    private boolean saltSize;
    private boolean spinCount;

    public com.belvovio.watermark.internal.rtf.writer.FontProperties getFontProperties() {
        return fontProperties;
    }

    public Object setAutoFormatOverride(boolean value) {
        return null;
    }

    public Object setEnforced(boolean value) {
        return null;
    }

    public Object setProtectionType(Object value) {
        return null;
    }

    public Object setSaltSize(boolean value) {
        return null;
    }

    public Object setSpinCount(boolean value) {
        return null;
    }
}
