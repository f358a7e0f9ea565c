package com.belvovio.watermark.internal.drawing.graphics.imaging.core.dithering;

/**
 * The noise added while colours are turned into YUV samples, so that flat gradients do not band
 * (the dithering of the WebP encoder): a subtractive lagged-Fibonacci generator over 55 words
 * (lags 55 and 24), scaled by a strength from 0 to 1. The 55 start words are drawn once from a
 * fixed seed, so the noise is the same on every run.
 */
public class Dither {
    private static final int FIX = 8;
    private static final int TABLE_SIZE = 55;
    private static final int[] START = createStart();

    private final int[] table = START.clone();
    private int index1 = 0;
    private int index2 = 31;
    private final int amplitude;

    /**
     * @param strength The strength: 0 (or less) adds no noise, 1 (or more) the full range.
     */
    public Dither(float strength) {
        this.amplitude = strength < 0.0f ? 0 : strength > 1.0f ? 1 << FIX : (int) ((1 << FIX) * strength);
    }

    private static int[] createStart() {
        java.util.Random random = new java.util.Random(0x5EED);
        int[] words = new int[TABLE_SIZE];
        for (int i = 0; i < TABLE_SIZE; i++) {
            words[i] = random.nextInt() & 0x7FFFFFFF;
        }
        return words;
    }

    /**
     * The rounding term of a fixed-point value with bits fraction bits, with noise: half of
     * 2^bits plus a zero-centred value whose range is 2^bits times the strength.
     *
     * @param bits The fraction bits (at most 23).
     */
    public int noise(int bits) {
        int diff = this.table[this.index1] - this.table[this.index2];
        if (diff < 0) {
            diff += 1 << 31;
        }
        this.table[this.index1] = diff;
        if (++this.index1 == TABLE_SIZE) {
            this.index1 = 0;
        }
        if (++this.index2 == TABLE_SIZE) {
            this.index2 = 0;
        }
        // sign-extended and centred on 0, then scaled by the strength
        diff = (diff << 1) >> (32 - bits);
        diff = (diff * this.amplitude) >> FIX;
        return diff + (1 << (bits - 1));
    }
}
