package com.belvovio.watermark.internal.c.a.s.internal.xml;

/**
 * An entry of the content types part of a package (ECMA-376 Part 2, 10.1.2): a Default or an
 * Override element.
 */
public abstract class TextRegion {
    private final String contentType;

    protected TextRegion(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
