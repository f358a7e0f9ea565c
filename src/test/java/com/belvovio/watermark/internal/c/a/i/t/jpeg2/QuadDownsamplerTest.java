/*
 * Checks that QuadDownsampler turns each 2 × 2 block into one average, with fractions dropped.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class QuadDownsamplerTest {
    @Test
    void averagesEachTwoByTwoBlock() {
        short[][] input = {
                {10, 20, 100, 100},
                {30, 40, 100, 104},
                {0, 0, 7, 8},
                {0, 4, 9, 10},
        };
        // (10 + 20 + 30 + 40) / 4 = 25, (100 + 100 + 100 + 104) / 4 = 101, (0 + 0 + 0 + 4) / 4 =
        // 1, and (7 + 8 + 9 + 10) / 4 = 8.5, which drops to 8.
        short[][] result = new QuadDownsampler().transform(input);
        assertArrayEquals(new short[]{25, 101}, result[0]);
        assertArrayEquals(new short[]{1, 8}, result[1]);
    }
}
