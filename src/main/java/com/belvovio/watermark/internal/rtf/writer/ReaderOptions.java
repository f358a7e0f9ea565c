package com.belvovio.watermark.internal.rtf.writer;

public class ReaderOptions {
    private boolean compatibilityMode;
    private boolean contentOnly;
    private boolean skipping;
    private com.belvovio.watermark.internal.rtf.writer.WarningCallback warningCallback;

    public com.belvovio.watermark.internal.rtf.writer.WarningCallback getWarningCallback() {
        return warningCallback;
    }

    public boolean isCompatibilityMode() {
        return compatibilityMode;
    }

    public boolean isContentOnly() {
        return contentOnly;
    }

    public boolean isSkipping() {
        return skipping;
    }
}
