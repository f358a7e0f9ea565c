package com.belvovio.watermark.internal.compoundfile;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * Arithmetic helpers for compound file sector math.
 * <p>
 * A regular sector is 512 bytes and a mini sector 64 bytes. Regular
 * sector {@code n} starts at byte {@code 512*(n+1)}, mini sector
 * {@code n} at byte {@code 64*n}. Results are kept to 32 bits.
 */
public class SectorMath {

    /**
     * Sector 3 maps to 512*4 = 2048; mini sector 3 maps to 64*3 = 192.
     */
    public static long sectorToOffset(long sector, boolean regular) {
        if (regular)
            return (((sector & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL) * 512 & 0xFFFFFFFFL;
        else
            return (sector & 0xFFFFFFFFL) * 64 & 0xFFFFFFFFL;
    }

    /**
     * This is the inverse of sectorToOffset and rounds down, so offset 2100 gives sector 3. An
     * offset below 512 wraps to 0xFFFFFFFF.
     */
    public static long offsetToSector(long offset, boolean regular) {
        if (regular)
            return (offset / 512 - 1) & 0xFFFFFFFFL;
        else
            return (offset / 64) & 0xFFFFFFFFL;
    }

    /** Pads with 0xFFFFFFFF entries up to the next 512-byte boundary. */
    public static void alignToSector(BinaryWriter writer) {
        // The position must already be a multiple of 4, or the 4-byte writes never land on a 512
        // boundary.
        while (writer.getBaseStream().getPosition() % 512 != 0) {
            writer.writeIntLow(0xFFFFFFFFL);
        }
    }
}
