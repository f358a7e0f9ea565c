package com.belvovio.watermark.internal.rtf.writer;

public class RowFormat {
    private boolean allowAutoFit;
    private boolean headingRow;

    public boolean getAllowAutoFit() {
        return allowAutoFit;
    }

    public boolean isHeadingRow() {
        return headingRow;
    }
}
