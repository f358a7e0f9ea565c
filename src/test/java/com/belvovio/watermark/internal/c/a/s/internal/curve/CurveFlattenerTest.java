/*
 * Checks CurveFlattener on cubic Bézier curves given as eight floats: finding the parameters where
 * x or y stops changing, and splitting a curve at given parameters into pieces that the iterator
 * hands back one at a time as offsets into a shared points array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.curve;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CurveFlattenerTest
{
    /**
     * Control points (0,0), (0,100), (100,100), (100,0) give y = 300t(1 - t) and x = 300t² -
     * 200t³, an arch symmetric about t = 0.5.
     */
    private static final float[] ARCH = {0, 0, 0, 100, 100, 100, 100, 0};

    @Test
    void extremaOfACubicArch()
    {
        CurveFlattener curve = new CurveFlattener();
        curve.setCurve(ARCH, 8);

        float[] roots = new float[4];
        // y' = -600t + 300: the top of the arch at t = 0.5.
        assertEquals(1, curve.findYExtrema(roots, 0));
        assertEquals(0.5f, roots[0], 1e-6f);

        // x' = -600t^2 + 600t: flat at both ends. Roots are written after the given index.
        assertEquals(2, curve.findXExtrema(roots, 1));
        float[] found = {roots[1], roots[2]};
        Arrays.sort(found);
        assertEquals(0f, found[0], 1e-6f);
        assertEquals(1f, found[1], 1e-6f);
    }

    @Test
    void flatteningSplitsAtTheGivenParameters()
    {
        CurveFlattener curve = new CurveFlattener();
        curve.setCurve(ARCH, 8);
        // The curve is copied into the first eight of sixteen floats, and flatten gets that array,
        // the split list and its count.
        float[] points = new float[16];
        System.arraycopy(ARCH, 0, points, 0, 8);

        CurveFlattener.FlattenIterator pieces = curve.flatten(points, 8, new float[] {0.5f}, 1);

        assertTrue(pieces.hasNext());
        int first = pieces.next();
        // De Casteljau at t = 0.5 gives the midpoints (0,50), (50,100), (100,50), then (25,75),
        // (75,75), then the split point (50,75), which ends the first piece and starts the second.
        assertArrayEquals(new float[] {0, 0, 0, 50, 25, 75, 50, 75}, Arrays.copyOfRange(points, first, first + 8), 1e-4f);
        assertTrue(pieces.hasNext());
        int second = pieces.next();
        assertArrayEquals(new float[] {50, 75, 75, 75, 100, 50, 100, 0}, Arrays.copyOfRange(points, second, second + 8), 1e-4f);
        assertFalse(pieces.hasNext());
    }

    @Test
    void laterSplitsAreRescaledToTheRemainingCurve()
    {
        // A straight cubic at constant speed: x = 300t. Splits at t = 0.5 and 0.75 give pieces
        // ending at x = 150, 225 and 300.
        CurveFlattener curve = new CurveFlattener();
        float[] line = {0, 0, 100, 0, 200, 0, 300, 0};
        curve.setCurve(line, 8);
        float[] points = new float[16];
        System.arraycopy(line, 0, points, 0, 8);

        // Were 0.75 applied to the remaining half as it stands, the middle piece would end at 150
        // + 0.75 × 150 = 262.5; rescaled to (0.75 - 0.5) / (1 - 0.5) = 0.5 of the rest, it ends at
        // 225.
        CurveFlattener.FlattenIterator pieces = curve.flatten(points, 8, new float[] {0.5f, 0.75f}, 2);
        float[] ends = new float[3];
        for (int i = 0; i < 3; i++)
        {
            int at = pieces.next();
            // Offset 6 within a piece is the x of its last control point, where that piece ends.
            ends[i] = points[at + 6];
        }
        assertArrayEquals(new float[] {150, 225, 300}, ends, 1e-3f);
    }
}
