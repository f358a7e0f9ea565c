package com.belvovio.watermark.internal.rtf.writer;

public class NameKey {
    public boolean matches(com.belvovio.watermark.internal.rtf.writer.NameKey nameKey, com.belvovio.watermark.internal.util.ComparisonContext comparisonContext) {
        return false;
    }
}
