package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The relationship from a slide, layout, master or notes part to a picture it shows (ECMA-376
 * Part 1, 15.2.14).
 */
public final class RelationKind {
    public static final String MEDIA = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";

    private RelationKind() {
    }
}
