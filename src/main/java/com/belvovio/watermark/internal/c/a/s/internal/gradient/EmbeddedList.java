package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.drawing.FloatPoint;

import java.awt.geom.Path2D;

/**
 * An outline built from line segments, as a .NET GraphicsPath is with AddLine: each segment joins
 * the figure, starting from the previous end point. Point tests treat the outline as closed and
 * use the alternate (even-odd) fill rule, the GraphicsPath default.
 */
public class EmbeddedList {
    private final Path2D.Float path = new Path2D.Float(Path2D.WIND_EVEN_ODD);

    /**
     * Adds the segment from start to end. A start that differs from the current end point is
     * joined to it by a line, as AddLine does.
     */
    public void addLine(FloatPoint start, FloatPoint end) {
        if (path.getCurrentPoint() == null) {
            path.moveTo(start.getX(), start.getY());
        } else {
            path.lineTo(start.getX(), start.getY());
        }
        path.lineTo(end.getX(), end.getY());
    }

    /**
     * Whether the point lies inside the closed outline.
     */
    public boolean contains(double x, double y) {
        return path.contains(x, y);
    }
}
