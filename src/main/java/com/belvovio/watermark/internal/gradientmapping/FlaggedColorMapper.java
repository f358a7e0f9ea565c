/*
 * Maps a point in a triangle to the interpolation colors by its position along `aMedian` from
 * corner `a`. The constructor builds the segments once from the interpolation-color points, and
 * each `sample` call passes the interpolation values as stop positions. `sampleFlagged` is shared
 * with `ReverseColorMapper`. Passing `reverse` as true here makes the position 1 at corner `a` and
 * 0 at `aHeight` away.
 */
package com.belvovio.watermark.internal.gradientmapping;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Line;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.region.TriangleRegion;

import java.util.List;

/**
 * Linear mapper over the interpolation colors, with the position optionally flipped.
 */
public class FlaggedColorMapper extends InterpolatingMapper<TriangleRegion> {
    /*
     * Backing field
     */
    protected List<Color2[]> segments;

    /*
     * Constructor
     */
    public FlaggedColorMapper(GradientBrush context) {
        super(context);
        // `sampleSegments` walks these segments from the last one in step with the values array,
        // so the nth segment pairs with values n and n+1.
        segments = buildSegments(context.getInterpolationColors().getPoints());
    }

    /* 
     * Sample color
     */
    @Override
    public Color2 sample(float x, float y, TriangleRegion shape) {
        FloatPoint pt = new FloatPoint(x, y);
        // The values are read from the brush on every call rather than stored.
        float[] points = context.getInterpolationColors().getValues();
        
        return sampleFlagged(shape, pt, segments, points, true);
    }
    /*
     * helpers
     */
    protected Color2 sampleFlagged(TriangleRegion tri, FloatPoint pt, List<Color2[]> segments, 
    		float[] points, boolean reverse) {
        FloatPoint p1 = Line.parallelThrough(tri.line3, pt).intersect(tri.aMedian);
        if (p1 == null)
            return null;

        // Without reversing, the position is 0 at corner `a`; `reverse` flips it so 0 becomes 1. A
        // null crossing makes the method return null.
        double t = Geometry.pointDistance(p1, tri.a) / tri.aHeight;
        if (reverse)
            t = 1 - t;
        
        return sampleSegments(t, segments, points);
    }
}
