package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The relationship from a custom XML data part to its properties part (ECMA-376 Part 1, 15.2.5:
 * the data store item id and schema references).
 */
public final class ImageRelKind {
    public static final String IMAGE =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps";

    private ImageRelKind() {
    }
}
