package com.belvovio.watermark.internal.rtf.writer;

public class ReaderOptions {
    private Object compatibilityMode;
    private Object contentOnly;
    private Object skipping;
    private Object warningCallback;

    public Object getWarningCallback() {
        return warningCallback;
    }

    public Object ignoresRsids() {
        return null;
    }

    public Object isCompatibilityMode() {
        return compatibilityMode;
    }

    public Object isContentOnly() {
        return contentOnly;
    }

    public Object isSkipping() {
        return skipping;
    }
}
