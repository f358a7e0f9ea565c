package com.belvovio.watermark.internal.rtf.writer;

public class HtmlImporterContext {
    private Object webRequestTimeout;
    private com.belvovio.watermark.internal.rtf.writer.DocumentSettings gradientFormat;
    private com.belvovio.watermark.internal.rtf.writer.StreamLoader streamLoader;

    public HtmlImporterContext(com.belvovio.watermark.internal.rtf.writer.DocumentSettings gradientFormat) {
        this.gradientFormat = gradientFormat;
    }

    public HtmlImporterContext(com.belvovio.watermark.internal.rtf.writer.StreamLoader streamLoader) {
        this.streamLoader = streamLoader;
    }

    public void setWebRequestTimeout(Object value) {
        this.webRequestTimeout = value;
    }
}
