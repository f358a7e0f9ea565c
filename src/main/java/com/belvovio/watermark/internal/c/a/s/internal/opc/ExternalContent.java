package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The type of a relationship target outside the package (TargetMode="External", ECMA-376 Part 2,
 * 9.3.2.2): the package holds no part and no media type for it, so its name is empty.
 */
public class ExternalContent extends ContentType {
    public ExternalContent(String relationshipType) {
        super("", relationshipType);
    }
}
