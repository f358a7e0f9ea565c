package com.belvovio.watermark.internal.c.a.s.internal.jpegcommon;

/**
 * Sizes fixed by the JPEG format: a block holds 8 x 8 = 64 coefficients (the length of the
 * zig-zag table, ZigZagTables).
 */
public final class JpegConstants {

    private JpegConstants() {
    }

    /**
     * Coefficients in one 8 x 8 block (entries of a quantization table).
     */
    public static final int COEFFICIENT_COUNT = 64;

    /**
     * The same count, as the block size of the coefficient arrays.
     */
    public static final int BLOCK_SIZE = COEFFICIENT_COUNT;
}
