/*
 * Checks that ArcSweep splits a full 0 to 360 degree sweep of the ellipse inscribed in a 2 by 1
 * rectangle into Bezier curves whose points all lie inside that rectangle.
 */
package com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;

class ArcSweepTest {
    @Test
    void aWholeEllipseStaysWithinItsBounds() {
        BezierCurve[] curves = new ArcSweep(new RectF(0, 0, 2, 1), 0, 360).toBezierCurves();

        // There is one curve per quarter turn.
        assertEquals(4, curves.length);
        for (BezierCurve curve : curves) {
            for (PointF p : new PointF[] {curve.getStartPoint(), curve.getControlPoint1(), curve.getControlPoint2(), curve.getEndPoint()}) {
                assertTrue(p.getX() >= -1e-4 && p.getX() <= 2 + 1e-4 && p.getY() >= -1e-4 && p.getY() <= 1 + 1e-4, p.getX() + "," + p.getY());
            }
        }
        // The second quarter ends at 180 degrees, the leftmost point: centre x 1 minus radius 1
        // gives 0, at mid-height 0.5.
        assertEquals(0, curves[1].getEndPoint().getX(), 1e-4);
        assertEquals(0.5, curves[1].getEndPoint().getY(), 1e-4);
    }
}
