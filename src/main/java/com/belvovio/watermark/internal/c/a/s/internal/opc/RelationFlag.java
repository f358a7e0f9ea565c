package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The relationship from the package to the origin of its digital signatures (ECMA-376 Part 2,
 * 13.2.4.2): a package that has one is signed.
 */
public final class RelationFlag {
    public static final String DEFAULTS =
            "http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin";

    private RelationFlag() {
    }
}
