package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a part of an Open Packaging Conventions package (ECMA-376 Part 2, 10.1.2.4):
 * the media type written for the part in [Content_Types].xml.
 */
public abstract class ContentType {
    private final String mediaType;

    protected ContentType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * The media type, as written in [Content_Types].xml.
     */
    @Override
    public String toString() {
        return mediaType;
    }
}
