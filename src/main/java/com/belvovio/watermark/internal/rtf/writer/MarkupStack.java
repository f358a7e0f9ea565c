package com.belvovio.watermark.internal.rtf.writer;

public class MarkupStack {
    private int intValue;
    private com.belvovio.watermark.internal.rtf.writer.WarningCallback warningCallback;

    public MarkupStack(com.belvovio.watermark.internal.rtf.writer.WarningCallback warningCallback, int intValue) {
        this.warningCallback = warningCallback;
        this.intValue = intValue;
    }

}
