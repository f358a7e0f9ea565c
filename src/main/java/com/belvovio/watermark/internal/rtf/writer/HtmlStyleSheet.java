package com.belvovio.watermark.internal.rtf.writer;

public class HtmlStyleSheet extends com.belvovio.watermark.internal.rtf.writer.LoadOptions {
    private com.belvovio.watermark.internal.rtf.writer.StreamLoader streamLoader;
    private Object webRequestTimeout;

    public HtmlStyleSheet() {
    }

    public HtmlStyleSheet(com.belvovio.watermark.internal.rtf.writer.LoadOptions p0) {
    }

    public com.belvovio.watermark.internal.rtf.writer.StreamLoader getStreamLoader() {
        return streamLoader;
    }

    public Object getWebRequestTimeout() {
        return webRequestTimeout;
    }
}
