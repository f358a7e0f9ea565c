package com.belvovio.watermark.internal.rtf.writer;

/**
 * A part that a drawing shape keeps with it (such as a chart's style or colours part): its URI in
 * the package and its bytes.
 */
class UriPart {
    private final String uri;
    private final byte[] data;

    UriPart(String uri, byte[] data) {
        this.uri = uri;
        this.data = data;
    }

    String getUri() {
        return uri;
    }

    /** A copy with its own bytes. */
    UriPart deepCopy() {
        return new UriPart(uri, data == null ? null : data.clone());
    }
}
