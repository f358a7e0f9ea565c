package com.belvovio.watermark.internal.core.api.impl.engine.css;

/** A request for a resource a style sheet names (an @font-face src url). */
public class ResourceRequest {
    private final String url;

    public ResourceRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }
}
