package com.belvovio.watermark.internal.core.drawing.imaging.impl.bitstream;

/**
 * A code of a CCITT fax code table: its action, its length in bits and its value (a run length,
 * or the offset of a vertical mode). Actions: 0 invalid, 1 pass, 2 horizontal, 3 vertical 0,
 * 4 vertical right, 5 vertical left, 6 extension, 7 white terminating, 8 black terminating,
 * 9 white make-up, 10 black make-up, 11 make-up of either colour, 12 end of line.
 */
public class FaxCode {
    private final int action;
    private final byte bits;
    private final int value;

    public FaxCode(int action, int bits, int value) {
        this.action = action;
        this.bits = (byte) bits;
        this.value = value;
    }

    public int getAction() {
        return action;
    }

    public byte getBits() {
        return bits;
    }

    public int getValue() {
        return value;
    }

    /**
     * The code that the bits read ahead start with. The table is indexed by them in reading
     * order, the first bit read lowest, so any number of bits at least the table's width finds it.
     */
    public static FaxCode lookup(int[] table, int bitString) {
        int entry = table[bitString & (table.length - 1)];
        return new FaxCode(entry & 0xFF, (entry >> 8) & 0xFF, entry >>> 16);
    }

    /** No code: it takes one bit, so a reader moves on past bits that start none. */
    public static FaxCode invalid() {
        return new FaxCode(0, 1, 0);
    }
}
