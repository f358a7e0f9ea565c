/*
 * Checks that the bounds of a RotatedRegion take in every one of its points.
 */
package com.belvovio.watermark.internal.chart.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import org.junit.jupiter.api.Test;

class RotatedRegionTest {

    @Test
    void boundsTakeInEveryPoint() {
        RotatedRegion region = new RotatedRegion(new FloatPoint[] {
                new FloatPoint(1, 5), new FloatPoint(4, -2), new FloatPoint(-3, 0) });
        assertEquals(-3f, region.getX());
        assertEquals(-2f, region.getY());
        // Width 7 is 4 - (-3) and height 7 is 5 - (-2), from the largest and smallest x and y.
        assertEquals(7f, region.getWidth());
        assertEquals(7f, region.getHeight());
    }
}
