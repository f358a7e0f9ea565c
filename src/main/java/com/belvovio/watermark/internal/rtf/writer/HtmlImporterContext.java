package com.belvovio.watermark.internal.rtf.writer;

public class HtmlImporterContext {
    private Object webRequestTimeout;

    public HtmlImporterContext(com.belvovio.watermark.internal.rtf.writer.GradientFormat p0) {
    }

    public HtmlImporterContext(com.belvovio.watermark.internal.rtf.writer.StreamLoader p0) {
    }

    public Object setWebRequestTimeout(Object value) {
        return null;
    }
}
