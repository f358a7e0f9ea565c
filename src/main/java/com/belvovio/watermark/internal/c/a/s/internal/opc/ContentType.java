package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a part of an Open Packaging Conventions package (ECMA-376 Part 2, 10.1.2.4):
 * the media type written for the part in [Content_Types].xml, and the type of the relationship
 * (ECMA-376 Part 1, 15) by which another part or the package refers to such a part.
 */
public abstract class ContentType {
    private final String mediaType;
    private final String relationshipType;

    protected ContentType(String mediaType, String relationshipType) {
        this.mediaType = mediaType;
        this.relationshipType = relationshipType;
    }

    /**
     * The type of the relationship that targets a part of this content type.
     */
    public String getRelationshipType() {
        return relationshipType;
    }

    /**
     * The media type, as written in [Content_Types].xml.
     */
    @Override
    public String toString() {
        return mediaType;
    }
}
