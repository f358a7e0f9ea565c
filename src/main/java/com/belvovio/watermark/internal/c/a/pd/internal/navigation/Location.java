package com.belvovio.watermark.internal.c.a.pd.internal.navigation;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;

/**
 * The location of a document (HTML, 7.10.4 "The Location interface"): its URL and the path of it.
 */
public class Location {
    private final Uri uri;

    public Location(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public String getHref() {
        return uri.getOriginalString();
    }

    /**
     * The path of the URL (pathname): "/" where the URL has none, the empty string where it can't
     * be read as a URI.
     */
    public String getPath() {
        try {
            String path = new java.net.URI(uri.getOriginalString()).getRawPath();
            return path == null || path.length() == 0 ? "/" : path;
        } catch (java.net.URISyntaxException e) {
            return "";
        }
    }

    /**
     * The host of the URL (hostname, without the port): the empty string where the URL has none
     * or can't be read as a URI.
     */
    public String getHost() {
        try {
            String host = new java.net.URI(uri.getOriginalString()).getHost();
            return host == null ? "" : host;
        } catch (java.net.URISyntaxException e) {
            return "";
        }
    }
}
