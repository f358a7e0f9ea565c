package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options an HTML document (or a Word 2003 XML one) is loaded with: load options of their
 * own, or those of another load, whose stream loader they use; and the time a request for a
 * linked resource may take, in milliseconds (100 seconds unless set).
 */
public class HtmlStyleSheet extends LoadOptions {
    private com.belvovio.watermark.internal.rtf.writer.LoadOptions loadOptions;
    private int webRequestTimeout = 100000;

    public HtmlStyleSheet() {
    }

    public HtmlStyleSheet(com.belvovio.watermark.internal.rtf.writer.LoadOptions loadOptions) {
        this.loadOptions = loadOptions;
    }

    @Override
    public StreamLoader getStreamLoader() {
        return loadOptions != null ? loadOptions.getStreamLoader() : super.getStreamLoader();
    }

    public int getWebRequestTimeout() {
        return webRequestTimeout;
    }

    public void setWebRequestTimeout(int value) {
        webRequestTimeout = value;
    }

    private boolean supportVml;

    /** Whether the VML of the HTML (v: and o: elements, as Office writes them) is read; off by default. */
    public boolean getSupportVml() {
        return supportVml;
    }

    public void setSupportVml(boolean value) {
        supportVml = value;
    }
}
