package com.belvovio.watermark.internal.vendor.imaging.engine.drawing.resources;

/** A request for a resource an SVG document links to (a style sheet, an image): its URL as written. */
public class ResourceRequest {
    private final String url;

    public ResourceRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }
}
