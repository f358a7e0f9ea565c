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

    /**
     * Huffman table slots of each class (ITU T.81 B.2.4.2: the destination identifier Th is 0 to
     * 3).
     */
    public static final int MAX_TABLE_SLOTS = 4;

    /**
     * Components of a frame that the codec keeps per-component state for, as its decoders do.
     */
    public static final int MAX_COMPONENTS = 10;

    /**
     * Huffman tables of each class a decoder keeps (ITU T.81 B.2.4.2: Th is 0 to 3).
     */
    public static final int HUFFMAN_TABLE_COUNT = 4;

    /**
     * Bits looked up at once when decoding a Huffman code: the width of the 256-entry lookup
     * tables that HuffmanTable builds for codes of up to 8 bits.
     */
    public static final int LOOKAHEAD_BITS = 8;
}
