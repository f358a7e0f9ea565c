package com.belvovio.watermark.internal.core.api.imaging.codec.bitio;

/**
 * The key under which a decoder shares equal coefficient blocks: a 64-bit FNV-1a hash of the
 * coefficients.
 */
public final class BlockHash {
    private static final long OFFSET_BASIS = 0xcbf29ce484222325L;
    private static final long PRIME = 0x100000001b3L;

    private BlockHash() {
    }

    public static long compute(short[] coefficients) {
        long hash = OFFSET_BASIS;
        for (short value : coefficients) {
            hash = (hash ^ (value & 0xFF)) * PRIME;
            hash = (hash ^ ((value >> 8) & 0xFF)) * PRIME;
        }

        return hash;
    }
}
