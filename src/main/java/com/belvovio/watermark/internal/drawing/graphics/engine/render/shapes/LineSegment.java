package com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathShape;

/**
 * A straight segment of a path figure from its start to its end point.
 */
public class LineSegment extends PathShape {
    private final PointF start;
    private final PointF end;

    public LineSegment(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Start x, y, then end x, y.
     */
    @Override
    public float[] getPoints() {
        return new float[] { start.getX(), start.getY(), end.getX(), end.getY() };
    }
}
