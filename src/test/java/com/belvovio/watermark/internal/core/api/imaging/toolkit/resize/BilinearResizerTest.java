package com.belvovio.watermark.internal.core.api.imaging.toolkit.resize;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

import org.junit.jupiter.api.Test;

class BilinearResizerTest {

    /**
     * A destination pixel whose centre falls exactly on a source pixel takes that pixel (an exact
     * hit was given weight 1 and took the pixel below and to the right).
     */
    @Test
    void takesTheSourcePixelAnExactHitFalls() {
        // A 4x4 source whose blue channel is the pixel's index, halved to 2x2.
        int[] source = new int[16];
        for (int i = 0; i < source.length; i++) {
            source[i] = 0xFF000000 | i;
        }
        final int[] first = new int[1];
        BilinearResizer resizer = new BilinearResizer(4, 4, 2, 2, (rect, pixels, topLeft, bottomRight) -> first[0] = pixels[0]);
        resizer.write(new Rectangle2(0, 0, 4, 4), source, new Point2(0, 0), new Point2(4, 4));
        // Destination (0, 0) maps to source (1, 1): index 5.
        assertEquals(0xFF000005, first[0]);
    }
}
