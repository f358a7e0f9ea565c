package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The relationship from the presentation part to a custom XML data part (ECMA-376 Part 1,
 * 15.2.4).
 */
public final class ShapeRelKind {
    public static final String LINK =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml";

    private ShapeRelKind() {
    }
}
