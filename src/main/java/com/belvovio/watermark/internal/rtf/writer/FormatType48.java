package com.belvovio.watermark.internal.rtf.writer;

public class FormatType48 {
    private Object fontProperties;
    private boolean saltSize;
    private boolean spinCount;

    public Object getFontProperties() {
        return fontProperties;
    }

    public Object setSaltSize(boolean value) {
        return null;
    }

    public Object setSpinCount(boolean value) {
        return null;
    }
}
