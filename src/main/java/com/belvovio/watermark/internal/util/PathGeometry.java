package com.belvovio.watermark.internal.util;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/** A geometry to draw: a Java2D path of its own, dropped when closed. */
public final class PathGeometry implements AutoCloseable {
    private GeneralPath path;

    /** The rectangle's outline. */
    PathGeometry(BrushTransform rect) {
        this.path = new GeneralPath(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    /** A copy of the path. */
    PathGeometry(GeneralPath path) {
        this.path = new GeneralPath(path);
    }

    /**
     * The outline through the points (packed floats, x in the low 32 bits): straight lines from
     * each to the next, or, where bezier is set, cubic Bezier segments of three points each after
     * the first (the last control point of each the start of the next); closed back to the first
     * point where closed is set.
     */
    public static PathGeometry fromPoints(long[] points, boolean bezier, boolean closed) {
        GeneralPath path = new GeneralPath();
        if (points != null && points.length != 0) {
            path.moveTo(PackedPoint.getX(points[0]), PackedPoint.getY(points[0]));
            int i = 1;
            while (i < points.length) {
                if (bezier && i + 2 < points.length) {
                    path.curveTo(PackedPoint.getX(points[i]), PackedPoint.getY(points[i]), PackedPoint.getX(points[i + 1]),
                            PackedPoint.getY(points[i + 1]), PackedPoint.getX(points[i + 2]), PackedPoint.getY(points[i + 2]));
                    i += 3;
                } else {
                    path.lineTo(PackedPoint.getX(points[i]), PackedPoint.getY(points[i]));
                    i++;
                }
            }
            if (closed) {
                path.closePath();
            }
        }
        return new PathGeometry(path);
    }

    void transform(AffineTransform transform) {
        path.transform(transform);
    }

    GeneralPath getPath() {
        return path;
    }

    @Override
    public void close() {
        path = null;
    }
}
