package com.belvovio.watermark.internal.rtf.writer;

public class FieldCode {
    private boolean separator;

    public boolean hasSeparator() {
        return separator;
    }
}
