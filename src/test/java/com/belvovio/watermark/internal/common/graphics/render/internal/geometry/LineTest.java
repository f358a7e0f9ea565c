/*
 * Checks the distance from a point to a Line, and that a line through two equal points is
 * degenerate.
 */
package com.belvovio.watermark.internal.common.graphics.render.internal.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.drawing.FloatPoint;

class LineTest {
    @Test
    void lineThroughTwoPointsMeasuresPerpendicularDistance() {
        Line line = new Line(new FloatPoint(0, 0), new FloatPoint(4, 3));
        assertFalse(line.isDegenerate());
        // (3, -4) lies 5 from the line y = 3x/4; both points lie on it.
        assertEquals(5f, line.distanceTo(new FloatPoint(3, -4)), 1e-5f);
        // (8, 6) is twice (4, 3), past the end point, and still gives 0, so the distance is
        // measured to the whole line.
        assertEquals(0f, line.distanceTo(new FloatPoint(8, 6)), 1e-5f);
        assertTrue(new Line(new FloatPoint(2, 2), new FloatPoint(2, 2)).isDegenerate());
    }
}
