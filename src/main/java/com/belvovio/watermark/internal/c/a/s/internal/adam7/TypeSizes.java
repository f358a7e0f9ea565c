package com.belvovio.watermark.internal.c.a.s.internal.adam7;

/**
 * Bytes per value of each TIFF field type, indexed by the type code (TIFF 6.0: 1 BYTE, 2 ASCII,
 * 3 SHORT, 4 LONG, 5 RATIONAL, 6 SBYTE, 7 UNDEFINED, 8 SSHORT, 9 SLONG, 10 SRATIONAL, 11 FLOAT,
 * 12 DOUBLE). Index 0 is no type.
 */
public final class TypeSizes {
    private static final int[] sizes = new int[] { 0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8 };

    private TypeSizes() {
    }

    public static int[] getSizes() {
        return sizes;
    }
}
