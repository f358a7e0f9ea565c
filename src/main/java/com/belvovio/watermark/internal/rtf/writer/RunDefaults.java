package com.belvovio.watermark.internal.rtf.writer;

public class RunDefaults {
    private Object primaryOption;
    private Object primaryValue;
    private Object secondaryOption;
    private Object secondaryValue;

    public Object getPrimaryOption() {
        return primaryOption;
    }

    public Object getPrimaryValue() {
        return primaryValue;
    }

    public Object getSecondaryOption() {
        return secondaryOption;
    }

    public Object getSecondaryValue() {
        return secondaryValue;
    }
}
