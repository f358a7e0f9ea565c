package com.belvovio.watermark.internal.rtf.writer;

public class HtmlStyleSheet {
    private com.belvovio.watermark.internal.rtf.writer.StreamLoader streamLoader;
    private Object webRequestTimeout;
    private com.belvovio.watermark.internal.rtf.writer.LoadOptions loadOptions;

    public HtmlStyleSheet() {
    }

    public HtmlStyleSheet(com.belvovio.watermark.internal.rtf.writer.LoadOptions loadOptions) {
        this.loadOptions = loadOptions;
    }

    public com.belvovio.watermark.internal.rtf.writer.StreamLoader getStreamLoader() {
        return streamLoader;
    }

    public Object getWebRequestTimeout() {
        return webRequestTimeout;
    }
}
