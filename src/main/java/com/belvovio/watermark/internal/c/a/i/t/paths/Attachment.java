package com.belvovio.watermark.internal.c.a.i.t.paths;

import com.belvovio.watermark.internal.c.a.i.t.drawing.RectF;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

import java.util.ArrayList;
import java.util.List;

/**
 * An elliptical arc in a bounding rectangle (a whole ellipse without angles; angles in degrees,
 * clockwise from the x axis, the sweep from the start), or a box of a size about a centre.
 */
public class Attachment {
    private RectF bounds;
    private float startAngle;
    private float sweepAngle = 360f;
    private Color3 center = new Color3();
    private Point2 size = new Point2();

    public Attachment() {
    }

    public Attachment(RectF bounds) {
        this.bounds = bounds;
    }

    public Attachment(RectF bounds, float startAngle, float sweepAngle) {
        this.bounds = bounds;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    public void setCenter(Color3 value) {
        center = value.copy();
    }

    public void setSize(Point2 value) {
        size = value.copy();
    }

    /** The corners of the box of the size about the centre, clockwise from the top left. */
    public PathPoint[] getPoints() {
        float hw = size.getX() / 2f;
        float hh = size.getY() / 2f;
        float cx = center.getX();
        float cy = center.getY();
        return new PathPoint[]{new PathPoint(new Color3(cx - hw, cy - hh)), new PathPoint(new Color3(cx + hw, cy - hh)),
                new PathPoint(new Color3(cx + hw, cy + hh)), new PathPoint(new Color3(cx - hw, cy + hh))};
    }

    /** The arc as cubic Bezier segments, a quarter turn at most each. */
    List<PathRectangle> toBeziers() {
        List<PathRectangle> segments = new ArrayList<PathRectangle>();
        if (bounds == null || sweepAngle == 0) {
            return segments;
        }
        double rx = bounds.getWidth() / 2.0;
        double ry = bounds.getHeight() / 2.0;
        double cx = bounds.getX() + rx;
        double cy = bounds.getY() + ry;
        double sweep = Math.max(-360, Math.min(360, sweepAngle));
        int pieces = (int) Math.ceil(Math.abs(sweep) / 90.0);
        double step = Math.toRadians(sweep / pieces);
        double angle = Math.toRadians(startAngle);
        double k = 4.0 / 3.0 * Math.tan(step / 4.0);
        for (int i = 0; i < pieces; i++) {
            double a1 = angle;
            double a2 = angle + step;
            double x1 = cx + rx * Math.cos(a1);
            double y1 = cy + ry * Math.sin(a1);
            double x2 = cx + rx * Math.cos(a2);
            double y2 = cy + ry * Math.sin(a2);
            segments.add(new PathRectangle(new Color3(x1, y1),
                    new Color3(x1 - k * rx * Math.sin(a1), y1 + k * ry * Math.cos(a1)),
                    new Color3(x2 + k * rx * Math.sin(a2), y2 - k * ry * Math.cos(a2)),
                    new Color3(x2, y2)));
            angle = a2;
        }
        return segments;
    }
}
