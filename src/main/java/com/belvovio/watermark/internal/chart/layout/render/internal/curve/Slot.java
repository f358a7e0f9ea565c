package com.belvovio.watermark.internal.chart.layout.render.internal.curve;

import com.belvovio.watermark.internal.c.a.s.internal.pathalignment.PathAlignment;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * Where a stroke outliner stands on its path: the current point, the direction of the edge that
 * reached it (null before the first edge of a figure), the figure's first point and first
 * direction, and the alignment of the whole stroke.
 */
public class Slot {
    public PathAlignment alignment;
    public FloatPoint point = new FloatPoint();
    public FloatPoint direction;
    public FloatPoint start = new FloatPoint();
    public FloatPoint startDirection;
}
