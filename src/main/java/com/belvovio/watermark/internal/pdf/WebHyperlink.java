package com.belvovio.watermark.internal.pdf;

/** A link to a web address (a URI action, ISO 32000-1 12.6.4.7). */
public class WebHyperlink extends Hyperlink {
    private String url;

    public WebHyperlink(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }
}
