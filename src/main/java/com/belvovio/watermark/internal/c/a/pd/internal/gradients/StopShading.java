/*
 * Turns the path's subpaths into an AWT shape and its colour stops into a paint. getPaint calls
 * getArea to get the bounds that set the gradient radius, so both rest on the same path and
 * centre. The stops are copied in setStops and stay empty until that is called.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.gradients;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.RenderCommand;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.CurveParams;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.CurveSegment;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.LineSegment;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.PathData;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.Segment;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.Subpath;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import java.awt.Color;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * A radial gradient inside a path: from its centre point outwards through its colour stops to the
 * farthest corner of the path's bounds, padded past the last stop; nothing outside the path.
 */
public class StopShading extends RenderCommand {
    private final PathData path;
    private final PageSize center;
    /**
     * Starts empty rather than null, so getPaint can test the count without a null check.
     */
    private ColorStop[] stops = new ColorStop[0];

    public StopShading(PathData path, PageSize center) {
        this.path = path;
        this.center = center;
    }

    public void setStops(ColorStop[] stops) {
        // Copies the array, so later changes to the caller's array leave this shading as it is.
        this.stops = stops.clone();
    }

    @Override
    public Shape getArea() {
        // A fill mode of 0 means even-odd; any other value means non-zero winding.
        Path2D.Float shape = new Path2D.Float(this.path.getFillMode() == 0 ? Path2D.WIND_EVEN_ODD : Path2D.WIND_NON_ZERO);
        for (int s = 0; s < this.path.getCount(); s++) {
            Subpath subpath = this.path.get(s);
            // Each subpath gets its own first point, so a new subpath never joins the last point
            // of the one before it.
            boolean started = false;
            for (int i = 0; i < subpath.getCount(); i++) {
                Segment segment = subpath.get(i);
                if (segment instanceof CurveSegment) {
                    CurveParams c = ((CurveSegment) segment).getCurve();
                    if (!started) {
                        shape.moveTo(c.getStartPoint().getX(), c.getStartPoint().getY());
                        started = true;
                    }
                    shape.curveTo(c.getControlPoint1().getX(), c.getControlPoint1().getY(), c.getControlPoint2().getX(),
                            c.getControlPoint2().getY(), c.getEndPoint().getX(), c.getEndPoint().getY());
                } else if (segment instanceof LineSegment) {
                    float[] p = ((LineSegment) segment).getPoints();
                    // The points are x,y pairs; if the array has an odd length, its last value is
                    // left out.
                    for (int k = 0; k + 1 < p.length; k += 2) {
                        if (!started) {
                            shape.moveTo(p[k], p[k + 1]);
                            started = true;
                        } else {
                            shape.lineTo(p[k], p[k + 1]);
                        }
                    }
                }
            }
            // A subpath with no points adds nothing, so only a subpath that was started is closed.
            if (started && subpath.isClosed()) {
                shape.closePath();
            }
        }
        return shape;
    }

    @Override
    public Paint getPaint() {
        // With no stops, nothing is drawn: the result is a fully transparent colour.
        if (this.stops.length == 0) {
            return new Color(0, true);
        }
        // A single stop gives a flat colour, because RadialGradientPaint needs at least two.
        if (this.stops.length == 1) {
            return new Color(this.stops[0].getColor(), true);
        }
        // The radius reaches the bounds corner farthest from the centre. For bounds x 0 to 100 and
        // y 0 to 50 with the centre at (20,10), dx is max(20,80)=80, dy is max(10,40)=40, and the
        // radius is hypot(80,40), about 89.4.
        Rectangle2D bounds = getArea().getBounds2D();
        double dx = Math.max(Math.abs(bounds.getMinX() - this.center.getX()), Math.abs(bounds.getMaxX() - this.center.getX()));
        double dy = Math.max(Math.abs(bounds.getMinY() - this.center.getY()), Math.abs(bounds.getMaxY() - this.center.getY()));
        float radius = (float) Math.hypot(dx, dy);
        // A zero radius, for example empty bounds at the centre, falls back to the last stop's
        // flat colour.
        if (radius <= 0) {
            return new Color(this.stops[this.stops.length - 1].getColor(), true);
        }
        float[] fractions = new float[this.stops.length];
        Color[] colors = new Color[this.stops.length];
        // Positions are clamped to 0..1; a position that does not go up is nudged just past the
        // one before it. For example, positions 0.5, 0.5 become 0.5, 0.5001.
        float last = -1;
        for (int i = 0; i < this.stops.length; i++) {
            // RadialGradientPaint wants strictly increasing fractions.
            float f = Math.max(0, Math.min(1, this.stops[i].getPosition()));
            if (f <= last) {
                f = Math.min(1, last + 1e-4f);
            }
            fractions[i] = f;
            last = f;
            colors[i] = new Color(this.stops[i].getColor(), true);
        }
        return new RadialGradientPaint(this.center.getX(), this.center.getY(), radius, fractions, colors);
    }
}
