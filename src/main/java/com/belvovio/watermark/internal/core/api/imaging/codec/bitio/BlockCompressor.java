package com.belvovio.watermark.internal.core.api.imaging.codec.bitio;

/**
 * Stores coefficient blocks compactly while a decoder holds them: a block whose last coefficients
 * are zero keeps only the count and the coefficients before them; any other block is kept as a
 * plain copy.
 */
public final class BlockCompressor {
    private static final int BLOCK_SIZE = 64;

    private BlockCompressor() {
    }

    /**
     * Gives in result[0] the compact form (the count n, then the first n coefficients); false
     * where it would be no shorter than a copy.
     */
    public static boolean tryCompress(short[] coefficients, short[][] result) {
        int count = coefficients.length;
        while (count > 0 && coefficients[count - 1] == 0) {
            count--;
        }

        if (count + 1 >= coefficients.length) {
            result[0] = null;
            return false;
        }

        short[] data = new short[count + 1];
        data[0] = (short) count;
        System.arraycopy(coefficients, 0, data, 1, count);
        result[0] = data;
        return true;
    }

    /**
     * Restores a block from its compact form into result[0].
     */
    public static void decompress(short[] data, short[][] result) {
        short[] coefficients = new short[BLOCK_SIZE];
        System.arraycopy(data, 1, coefficients, 0, data[0]);
        result[0] = coefficients;
    }

    /**
     * The plain copy of a block.
     */
    public static short[] pack(short[] coefficients) {
        return coefficients.clone();
    }

    /**
     * The first length coefficients of a plain copy.
     */
    public static short[] unpack(short[] data, int length) {
        short[] coefficients = new short[length];
        System.arraycopy(data, 0, coefficients, 0, Math.min(length, data.length));
        return coefficients;
    }
}
