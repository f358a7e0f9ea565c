/*
 * Two-color gradient over a triangle. The constructor builds one interpolated segment from the
 * brush start color to the first given color. `sample` indexes that segment by the distance from
 * corner `a` to where a line through the point, parallel to `line3`, meets `aMedian`, divided by
 * `aHeight`.
 */
package com.belvovio.watermark.internal.gradientmapping;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Line;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.region.TriangleRegion;

/**
 * Single segment mapper between the start color and the first given color.
 */
public class SingleSegmentMapper extends ColorMapperBase<TriangleRegion> {
    /*
     * Backing fields
     */
    private Color2[] colors;

    /*
     * Constructor
     */
    public SingleSegmentMapper(GradientBrush context, Color2[] interpolationColors) {
        super(context);
        // Only the first element of `interpolationColors` is read; an empty array throws
        // `ArrayIndexOutOfBoundsException`.
        this.colors = interpolateSegment(context.getStartColor(), interpolationColors[0]);
    }

    /* 
     * Sample color
     */
    @Override
    public Color2 sample(float x, float y, TriangleRegion tri) {
        FloatPoint pt = new FloatPoint(x, y);

        FloatPoint p1 = Line.parallelThrough(tri.line3, pt).intersect(tri.aMedian);
        if (p1 == null)
            return null;

        // The position is not inverted: at corner `a` it is 0 and picks the first entry, and
        // `colorAt` clamps values above 1 to the last entry.
        double t = Geometry.pointDistance(p1, tri.a) / tri.aHeight;
        return colorAt(colors, t);
    }
}
