package com.belvovio.watermark.internal.c.a.s.internal.metafiles;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;
import com.belvovio.watermark.internal.c.a.s.internal.paths.PathConverter;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;

import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Makes the paths of the shapes a metafile draws (MS-WMF 2.3.5, MS-EMF 2.3.5): polylines and
 * polygons, the arc, chord and pie of an ellipse between the radials through two points
 * (counterclockwise), an ellipse and a rounded rectangle.
 */
public final class PathFactory {
    private PathFactory() {
    }

    public static PathGroup createPolyline(FloatPoint[] points, boolean closed) {
        PathGroup group = new PathGroup();
        group.addChild(batch(points, closed));
        return group;
    }

    public static PathGroup createPolylines(FloatPoint[][] points, boolean closed) {
        PathGroup group = new PathGroup();
        for (FloatPoint[] figure : points) {
            group.addChild(batch(figure, closed));
        }
        return group;
    }

    public static PathGroup createPolygon(FloatPoint[] points) {
        return createPolyline(points, true);
    }

    /**
     * The arc (open).
     */
    public static PathGroup createBezier(FloatRectangle rect, FloatPoint start, FloatPoint end) {
        return PathConverter.fromShape(arc(rect, start, end, Arc2D.OPEN));
    }

    /**
     * The chord: the arc closed by a straight line.
     */
    public static PathGroup createFilledBezier(FloatRectangle rect, FloatPoint start, FloatPoint end) {
        return PathConverter.fromShape(arc(rect, start, end, Arc2D.CHORD));
    }

    /**
     * The pie: the arc closed through the centre.
     */
    public static PathGroup createStrokedBezier(FloatRectangle rect, FloatPoint start, FloatPoint end) {
        return PathConverter.fromShape(arc(rect, start, end, Arc2D.PIE));
    }

    /**
     * The ellipse inside the rectangle.
     */
    public static PathGroup createRectangle(FloatRectangle rect) {
        return PathConverter.fromShape(new Ellipse2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    /**
     * The rectangle with corners rounded by ellipses of the given size.
     */
    public static PathGroup createRectangleSized(FloatRectangle rect, FloatSize corner) {
        return PathConverter.fromShape(new RoundRectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(),
                rect.getHeight(), corner.getWidth(), corner.getHeight()));
    }

    private static OperationBatch batch(FloatPoint[] points, boolean closed) {
        OperationBatch batch = new OperationBatch();
        batch.addPoints(points);
        batch.setClosed(closed);
        return batch;
    }

    /**
     * The angles of Arc2D are measured on the framing rectangle, counterclockwise as seen, so the
     * radial through a point has the angle of (x - cx) / w, -(y - cy) / h.
     */
    private static Arc2D arc(FloatRectangle rect, FloatPoint start, FloatPoint end, int type) {
        double cx = rect.getX() + rect.getWidth() / 2.0;
        double cy = rect.getY() + rect.getHeight() / 2.0;
        double startAngle = angle(start, cx, cy, rect);
        double endAngle = angle(end, cx, cy, rect);
        double extent = endAngle - startAngle;
        if (extent <= 0) {
            extent += 360;
        }
        return new Arc2D.Double(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, extent, type);
    }

    private static double angle(FloatPoint point, double cx, double cy, FloatRectangle rect) {
        double w = rect.getWidth() == 0 ? 1 : rect.getWidth();
        double h = rect.getHeight() == 0 ? 1 : rect.getHeight();
        return Math.toDegrees(Math.atan2(-(point.getY() - cy) / h, (point.getX() - cx) / w));
    }
}
