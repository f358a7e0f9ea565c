package com.belvovio.watermark.internal.c.a.i.t.paths;

import com.belvovio.watermark.internal.c.a.i.t.drawing.RectF;
import com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

/** A figure of a path: its segments in order, open or closed. */
public class PathFigure extends PathContainer {
    private boolean closed;

    public static PathFigure createLine(Color3 start, Color3 end) {
        PathFigure figure = new PathFigure();
        figure.addLine(start, end);
        return figure;
    }

    public static PathFigure createRectangle(RectF rect) {
        PathFigure figure = new PathFigure();
        figure.addRectangle(rect);
        figure.setClosed(true);
        return figure;
    }

    /** A closed figure of the rectangle's outline, as {@link #createRectangle}. */
    public static PathFigure fromRect(RectF rect) {
        return createRectangle(rect);
    }

    /** Makes the figure the polygon through the points, in place of its segments. */
    public void setPoints(Color3[] points) {
        while (getCount() > 0) {
            remove(get(getCount() - 1));
        }
        addLines(points);
    }

    public static PathFigure createPolyline(Color3[] points, boolean closed) {
        PathFigure figure = new PathFigure();
        figure.addLines(points);
        figure.setClosed(closed);
        return figure;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean value) {
        closed = value;
    }

    public void addSegment(PathRectangle segment) {
        add(segment);
    }

    public void addLine(Color3 start, Color3 end) {
        add(new PathRectangle(start, end));
    }

    /** Lines through the points in order. */
    public void addLines(Color3[] points) {
        for (int i = 0; i + 1 < points.length; i++) {
            addLine(points[i], points[i + 1]);
        }
        if (points.length == 1) {
            add(new PathRectangle(points[0]));
        }
    }

    /** Cubic Beziers: the first point, then three points a curve (two controls and the end). */
    public void addBeziers(Color3[] points) {
        for (int i = 0; i + 3 < points.length; i += 3) {
            add(new PathRectangle(points[i], points[i + 1], points[i + 2], points[i + 3]));
        }
    }

    public void addArc(Attachment arc) {
        for (PathRectangle segment : arc.toBeziers()) {
            add(segment);
        }
    }

    /** The rectangle's outline, clockwise from its top left. */
    public void addRectangle(RectF rect) {
        float l = rect.getX();
        float t = rect.getY();
        float r = l + rect.getWidth();
        float b = t + rect.getHeight();
        addLines(new Color3[]{new Color3(l, t), new Color3(r, t), new Color3(r, b), new Color3(l, b), new Color3(l, t)});
    }

    /** Moves every point of the figure through the matrix. */
    public void transform(TransformMatrix matrix) {
        for (int i = 0; i < getCount(); i++) {
            PathSegment segment = get(i);
            if (segment instanceof PathRectangle) {
                ((PathRectangle) segment).transform(matrix);
            }
        }
    }
}
