package com.belvovio.watermark.internal.rtf.writer;

public class RunDefaults {
    private com.belvovio.watermark.internal.rtf.writer.RunDefaultOption primaryOption;
    private com.belvovio.watermark.internal.rtf.writer.RunDefaultValue primaryValue;
    private com.belvovio.watermark.internal.rtf.writer.RunDefaultOption secondaryOption;
    private com.belvovio.watermark.internal.rtf.writer.RunDefaultValue secondaryValue;

    public com.belvovio.watermark.internal.rtf.writer.RunDefaultOption getPrimaryOption() {
        return primaryOption;
    }

    public com.belvovio.watermark.internal.rtf.writer.RunDefaultValue getPrimaryValue() {
        return primaryValue;
    }

    public com.belvovio.watermark.internal.rtf.writer.RunDefaultOption getSecondaryOption() {
        return secondaryOption;
    }

    public com.belvovio.watermark.internal.rtf.writer.RunDefaultValue getSecondaryValue() {
        return secondaryValue;
    }
}
