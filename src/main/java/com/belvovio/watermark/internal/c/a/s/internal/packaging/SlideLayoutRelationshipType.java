package com.belvovio.watermark.internal.c.a.s.internal.packaging;

/** The relationship from a slide to its slide layout (ECMA-376 Part 1, 13.3.9). */
public final class SlideLayoutRelationshipType {
    public static final String RELATIONSHIP_TYPE =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout";

    private SlideLayoutRelationshipType() {
    }
}
