package com.belvovio.watermark.internal.xmp;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * The kinds of XMP array (XMP Specification Part 1, 8.2.2.4): unordered (rdf:Bag), ordered
 * (rdf:Seq) and alternative (rdf:Alt).
 */
public final class XmpArrayType {
    public static final int UNORDERED = 0;
    public static final int ORDERED = 1;
    public static final int ALTERNATIVE = 2;

    private XmpArrayType() {
    }

    /** The RDF container element of the kind. */
    public static String getRdfCode(int arrayType) {
        switch (arrayType) {
            case UNORDERED:
                return "rdf:Bag";
            case ORDERED:
                return "rdf:Seq";
            case ALTERNATIVE:
                return "rdf:Alt";
            default:
                throw new ArgumentOutOfRangeException("arrayType");
        }
    }
}
