package com.belvovio.watermark.internal.c.a.i.t.arcs;

import com.belvovio.watermark.internal.c.a.i.t.drawing.EmfRect;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * The start and sweep angles (degrees, on the ellipse, clockwise from the x axis with y down) of an
 * EMF arc, chord or pie (MS-EMF 2.3.5.2): from the ray through the start point to the ray through
 * the end point, counter-clockwise for AD_COUNTERCLOCKWISE (1, the default), clockwise for
 * AD_CLOCKWISE (2); equal rays give a whole turn.
 */
public final class ArcAngleCalculator {
    private ArcAngleCalculator() {
    }

    public static void computeAngles(EmfRect box, PointF start, PointF end, int arcDirection, float[] startAngle,
                                     float[] sweepAngle) {
        double rx = Math.max(box.getWidth() / 2.0, 1e-9);
        double ry = Math.max(box.getHeight() / 2.0, 1e-9);
        double cx = box.getX() + box.getWidth() / 2.0;
        double cy = box.getY() + box.getHeight() / 2.0;
        double a1 = Math.toDegrees(Math.atan2((start.getY() - cy) / ry, (start.getX() - cx) / rx));
        double a2 = Math.toDegrees(Math.atan2((end.getY() - cy) / ry, (end.getX() - cx) / rx));
        double sweep;
        if (arcDirection == 2) {
            sweep = a2 - a1;
            while (sweep <= 0) {
                sweep += 360;
            }
        } else {
            sweep = a2 - a1;
            while (sweep >= 0) {
                sweep -= 360;
            }
        }
        startAngle[0] = (float) a1;
        sweepAngle[0] = (float) sweep;
    }
}
