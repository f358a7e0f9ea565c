package com.belvovio.watermark.internal.core.api.imaging.toolkit.resize;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

import org.junit.jupiter.api.Test;

class NearestResizerTest {

    /**
     * A tile narrower than the image is written with its own width as the row stride (the
     * destination width was taken, which placed the second row outside the block).
     */
    @Test
    void writesANarrowTileRowByRow() {
        // An 8x4 source halved to 4x2; the left 4x4 tile holds the values 0 to 15.
        int[] tile = new int[16];
        for (int i = 0; i < tile.length; i++) {
            tile[i] = i;
        }
        final int[] written = new int[4];
        NearestResizer resizer = new NearestResizer(8, 4, 4, 2, (rect, pixels, topLeft, bottomRight) -> {
            for (int y = 0; y < rect.getHeight(); y++) {
                for (int x = 0; x < rect.getWidth(); x++) {
                    written[(rect.getTop() + y) * 2 + rect.getLeft() + x] = pixels[y * rect.getWidth() + x];
                }
            }
        });
        resizer.write(new Rectangle2(0, 0, 4, 4), tile, new Point2(0, 0), new Point2(4, 4));
        // Destination (x, y) takes source (2x + 1, 2y + 1): 5, 7, 13, 15.
        assertArrayEquals(new int[] { 5, 7, 13, 15 }, written);
    }
}
