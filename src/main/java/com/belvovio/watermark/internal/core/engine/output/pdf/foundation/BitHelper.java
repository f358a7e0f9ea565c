package com.belvovio.watermark.internal.core.engine.output.pdf.foundation;

/**
 * Bit helpers of the font writer.
 */
public final class BitHelper {
    private BitHelper() {
    }

    /** The eight bits of the byte, bit 0 (the lowest) first. */
    public static boolean[] toBits(byte value) {
        boolean[] bits = new boolean[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (value & (1 << i)) != 0;
        }
        return bits;
    }

    public static boolean isOdd(long value) {
        return (value & 1) != 0;
    }
}
