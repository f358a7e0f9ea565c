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
     * The media type, as written in [Content_Types].xml (= {@link #toString()}).
     */
    public String getName() {
        return mediaType;
    }

    /**
     * The media type (= {@link #getName()}), as a part's media content takes it.
     */
    public String getValue() {
        return mediaType;
    }

    /**
     * The type this media type is a kind of: for a structured syntax suffix "+xml" (RFC 6839, 3.1;
     * the XML parts of a package), the XML media type "application/xml"; null for any other.
     */
    public ContentType getBaseType() {
        if (mediaType != null && mediaType.toLowerCase(java.util.Locale.ROOT).endsWith("+xml")) {
            return new CustomXmlContentType();
        }
        return null;
    }

    /**
     * The media type, as written in [Content_Types].xml.
     */
    @Override
    public String toString() {
        return mediaType;
    }
}
