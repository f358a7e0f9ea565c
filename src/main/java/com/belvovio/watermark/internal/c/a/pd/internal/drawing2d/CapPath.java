package com.belvovio.watermark.internal.c.a.pd.internal.drawing2d;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * The outline of a custom line end (.NET GraphicsPath as CustomLineCap takes it), over the built
 * GraphicsPath: the line-end builders give their points and boxes in the pdf part's own types.
 */
public class CapPath {
    private final GraphicsPath path = new GraphicsPath();
    private int fillMode;

    /** The path the figures are added to. */
    public GraphicsPath getPath() {
        return this.path;
    }

    /** 0 alternate (even-odd), 1 winding (non-zero). */
    public int getFillMode() {
        return this.fillMode;
    }

    public void setFillMode(int value) {
        this.path.setFillMode(value);
        this.fillMode = value;
    }

    /** A closed figure through the points. */
    public void addPolygon(PageSize[] points) {
        this.path.addPolygon(toFloatPoints(points));
    }

    /** Lines through the points, joined to the current figure. */
    public void addLines(PageSize[] points) {
        this.path.addLines(toFloatPoints(points));
    }

    /** Lines through the points as a new figure, left open. */
    public void addFigure(PageSize[] points) {
        this.path.startFigure();
        this.path.addLines(toFloatPoints(points));
    }

    /** An arc of the ellipse in the box, angles in degrees clockwise from the x axis. */
    public void addArc(LayoutResult box, float startAngle, float sweepAngle) {
        this.path.addArc(box.getX(), box.getY(), box.getWidth(), box.getHeight(), startAngle, sweepAngle);
    }

    public void addEllipse(LayoutResult box) {
        this.path.addEllipse(box.getX(), box.getY(), box.getWidth(), box.getHeight());
    }

    public void addRectangle(LayoutResult box) {
        this.path.addRectangle(box.getX(), box.getY(), box.getWidth(), box.getHeight());
    }

    public void closeFigure() {
        this.path.closeFigure();
    }

    private static FloatPoint[] toFloatPoints(PageSize[] points) {
        FloatPoint[] result = new FloatPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new FloatPoint(points[i].getX(), points[i].getY());
        }
        return result;
    }
}
