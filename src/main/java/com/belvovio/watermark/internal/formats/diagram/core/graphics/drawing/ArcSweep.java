package com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;

/**
 * An arc of the ellipse a rectangle bounds, from a start angle through a sweep, in degrees
 * measured clockwise from the x axis (y down) to the points of the ellipse, as GDI+ AddArc
 * takes them; it is drawn as cubic Bezier curves of at most 90 degrees each.
 */
public class ArcSweep {
    private final RectF bounds;
    private final double startAngle;
    private final double sweepAngle;

    public ArcSweep(RectF bounds, double startAngle, double sweepAngle) {
        this.bounds = bounds;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    /**
     * The arc from the point of the ellipse in the direction of start to that in the direction of
     * end, clockwise.
     */
    public ArcSweep(RectF bounds, PointF start, PointF end) {
        this.bounds = bounds;
        double from = angleOf(bounds, start);
        double to = angleOf(bounds, end);
        double sweep = to - from;
        while (sweep <= 0) {
            sweep += 360;
        }
        this.startAngle = from;
        this.sweepAngle = sweep;
    }

    private static double angleOf(RectF bounds, PointF point) {
        double cx = bounds.getX() + bounds.getWidth() / 2.0;
        double cy = bounds.getY() + bounds.getHeight() / 2.0;
        return Math.toDegrees(Math.atan2(point.getY() - cy, point.getX() - cx));
    }

    public BezierCurve[] toBezierCurves() {
        double rx = bounds.getWidth() / 2.0;
        double ry = bounds.getHeight() / 2.0;
        double cx = bounds.getX() + rx;
        double cy = bounds.getY() + ry;
        double sweep = Math.max(-360, Math.min(360, sweepAngle));
        int count = Math.max(1, (int) Math.ceil(Math.abs(sweep) / 90.0 - 1e-9));
        BezierCurve[] curves = new BezierCurve[count];
        double step = sweep / count;
        for (int i = 0; i < count; i++) {
            double t1 = parametric(startAngle + step * i, rx, ry);
            double t2 = parametric(startAngle + step * (i + 1), rx, ry);
            // Keep the parametric span on the side the sweep goes.
            if (step > 0) {
                while (t2 < t1) {
                    t2 += 2 * Math.PI;
                }
            } else {
                while (t2 > t1) {
                    t2 -= 2 * Math.PI;
                }
            }
            double k = 4.0 / 3.0 * Math.tan((t2 - t1) / 4.0);
            double cos1 = Math.cos(t1);
            double sin1 = Math.sin(t1);
            double cos2 = Math.cos(t2);
            double sin2 = Math.sin(t2);
            PointF p0 = new PointF((float) (cx + rx * cos1), (float) (cy + ry * sin1));
            PointF p1 = new PointF((float) (cx + rx * (cos1 - k * sin1)), (float) (cy + ry * (sin1 + k * cos1)));
            PointF p2 = new PointF((float) (cx + rx * (cos2 + k * sin2)), (float) (cy + ry * (sin2 - k * cos2)));
            PointF p3 = new PointF((float) (cx + rx * cos2), (float) (cy + ry * sin2));
            curves[i] = new BezierCurve(p0, p1, p2, p3);
        }
        return curves;
    }

    /**
     * The parameter of the ellipse's point at the angle (the angle of the point seen from the
     * centre, not the parameter, is what GDI+ takes).
     */
    private static double parametric(double degrees, double rx, double ry) {
        double angle = Math.toRadians(degrees);
        if (rx == 0 || ry == 0) {
            return angle;
        }
        double t = Math.atan2(rx * Math.sin(angle), ry * Math.cos(angle));
        // Keep the whole turns of the angle: the parameter lies within half a turn of it.
        return t + Math.round((angle - t) / (2 * Math.PI)) * 2 * Math.PI;
    }
}
