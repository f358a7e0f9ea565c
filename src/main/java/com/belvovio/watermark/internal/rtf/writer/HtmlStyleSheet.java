package com.belvovio.watermark.internal.rtf.writer;

public class HtmlStyleSheet {
    private Object streamLoader;
    private Object webRequestTimeout;

    public Object getStreamLoader() {
        return streamLoader;
    }

    public Object getWebRequestTimeout() {
        return webRequestTimeout;
    }
}
