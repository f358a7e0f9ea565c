package com.belvovio.watermark.internal.lib.core.imaging.port.paths;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;

/**
 * One figure of a path: runs of lines and Bezier curves joined end to start, open or closed.
 */
public class PathFigure {
    private final Path2D.Float outline = new Path2D.Float();
    private int segmentCount;
    private boolean closed;

    /**
     * Lines through the points in turn; the first point starts the figure or joins it to the last
     * run.
     */
    public void addLines(Color3[] points) {
        if (points.length == 0) {
            return;
        }
        moveOrLine(points[0]);
        for (int i = 1; i < points.length; i++) {
            outline.lineTo(points[i].getX(), points[i].getY());
        }
        segmentCount++;
    }

    /**
     * Cubic Bezier curves: the first point, then three points (two control points and an end)
     * for each curve.
     */
    public void addBeziers(Color3[] points) {
        if (points.length == 0) {
            return;
        }
        moveOrLine(points[0]);
        for (int i = 1; i + 2 < points.length; i += 3) {
            outline.curveTo(points[i].getX(), points[i].getY(), points[i + 1].getX(), points[i + 1].getY(),
                    points[i + 2].getX(), points[i + 2].getY());
        }
        segmentCount++;
    }

    /** A closed figure of the rectangle's four sides. */
    public static PathFigure fromRectangle(com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Rect rect) {
        PathFigure figure = new PathFigure();
        figure.addLines(new Color3[] { new Color3(rect.getLeft(), rect.getTop()), new Color3(rect.getRight(), rect.getTop()),
                new Color3(rect.getRight(), rect.getBottom()), new Color3(rect.getLeft(), rect.getBottom()) });
        figure.setClosed(true);
        return figure;
    }

    private void moveOrLine(Color3 point) {
        java.awt.geom.Point2D current = outline.getCurrentPoint();
        if (current == null) {
            outline.moveTo(point.getX(), point.getY());
        } else if (current.getX() != point.getX() || current.getY() != point.getY()) {
            outline.lineTo(point.getX(), point.getY());
        }
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean value) {
        closed = value;
    }

    public void transform(AffineTransform transform) {
        outline.transform(transform);
    }

    /** The figure as a Java2D path, closed when the figure is. */
    public Path2D.Float toPath() {
        Path2D.Float path = new Path2D.Float(outline);
        if (closed && path.getCurrentPoint() != null) {
            path.closePath();
        }
        return path;
    }
}
