package com.belvovio.watermark.internal.rtf.writer;

/**
 * An extension of a DrawingML element (ECMA-376 part 1, 20.1.2.2.14 ext): its URI and its markup
 * as it is written (the a:ext element).
 */
final class Extension {
    private final String uri;
    private final String xml;

    Extension(String uri, String xml) {
        this.uri = uri;
        this.xml = xml;
    }

    String getUri() {
        return uri;
    }

    String getXml() {
        return xml;
    }
}
