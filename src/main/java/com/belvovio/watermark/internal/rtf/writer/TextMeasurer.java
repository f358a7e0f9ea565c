package com.belvovio.watermark.internal.rtf.writer;

public class TextMeasurer {
    private com.belvovio.watermark.internal.rtf.writer.Options options;

    public com.belvovio.watermark.internal.rtf.writer.Options getOptions() {
        return options;
    }
}
