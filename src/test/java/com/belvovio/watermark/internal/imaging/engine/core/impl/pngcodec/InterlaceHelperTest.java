/*
 * Checks InterlaceHelper's Adam7 column and row counts for each pass by summing the pass sizes
 * back to the image area.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngcodec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class InterlaceHelperTest {
    @Test
    void adam7PassesCoverEveryPixelOnce() {
        int[] widths = new int[7];
        int[] heights = new int[7];
        int total = 0;
        for (int pass = 0; pass < 7; pass++) {
            widths[pass] = InterlaceHelper.horizontalCount(8, pass);
            heights[pass] = InterlaceHelper.verticalCount(8, pass);
            total += widths[pass] * heights[pass];
        }
        // For an 8 by 8 image the passes hold 1 + 1 + 2 + 4 + 8 + 16 + 32 = 64 pixels.
        assertArrayEquals(new int[]{1, 1, 2, 2, 4, 4, 8}, widths);
        assertArrayEquals(new int[]{1, 1, 1, 2, 2, 4, 4}, heights);
        assertEquals(64, total);

        int odd = 0;
        for (int pass = 0; pass < 7; pass++) {
            odd += InterlaceHelper.horizontalCount(13, pass) * InterlaceHelper.verticalCount(17, pass);
        }
        // 13 by 17 does not divide evenly into the 8-pixel grid, so partial columns and rows must
        // be counted to reach 221.
        assertEquals(13 * 17, odd);
    }
}
