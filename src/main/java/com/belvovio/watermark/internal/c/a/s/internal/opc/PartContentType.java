package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a part read from a package that is none of the kinds this package names by
 * a class of their own: its media type from [Content_Types].xml. Such a part may be reached by
 * relationships of several types, which each {@link Relation} gives, so it names none itself.
 */
public class PartContentType extends ContentType {
    public PartContentType(String mediaType) {
        super(mediaType, null);
    }
}
