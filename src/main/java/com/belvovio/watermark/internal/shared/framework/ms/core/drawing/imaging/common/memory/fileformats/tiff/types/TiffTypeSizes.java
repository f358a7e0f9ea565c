package com.belvovio.watermark.internal.shared.framework.ms.core.drawing.imaging.common.memory.fileformats.tiff.types;

/**
 * The size in bytes of one value of each TIFF field type, indexed by the type code (TIFF 6.0,
 * section 2: 1 BYTE, 2 ASCII, 3 SHORT, 4 LONG, 5 RATIONAL, 6 SBYTE, 7 UNDEFINED, 8 SSHORT, 9
 * SLONG, 10 SRATIONAL, 11 FLOAT, 12 DOUBLE; 13 IFD from the TIFF technical notes). Code 0 is
 * no type.
 */
public final class TiffTypeSizes {
    private static final int[] SIZES = { 0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8, 4 };

    private TiffTypeSizes() {
    }

    /** A copy of the table of sizes. */
    public static int[] getTiffTypeSize() {
        return SIZES.clone();
    }
}
