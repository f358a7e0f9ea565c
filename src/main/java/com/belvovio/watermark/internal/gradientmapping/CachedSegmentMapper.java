/*
 * Maps a point in a triangle to a color taken from segments that are built once from the brush
 * blend stops. `sample` draws a line through the point parallel to `line3` and intersects it with
 * `aMedian`. It turns the distance from that crossing to corner `a` into a position: 1 at `a`,
 * falling to 0 at `aHeight` away. It then looks that position up with `sampleSegments`.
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
 * Linear mapper sampling precomputed stop segments.
 */
public class CachedSegmentMapper extends StopArrayMapper<TriangleRegion> {
    /*
     * Backing fields
     */
    private List<Color2[]> segments;

    /*
     * Constructor
     */
    public CachedSegmentMapper(GradientBrush context) {
        super(context);
        // Built once and reused by every `sample` call; `buildStopSegments` reads `stopValues` and
        // `stopPositions`, which the super constructor has already set.
        segments = buildStopSegments();
    }

    /* 
     * Sample color
     */
    @Override
    public Color2 sample(float x, float y, TriangleRegion tri) {
        FloatPoint pt = new FloatPoint(x, y);

        // The intersection can be null when the two lines do not meet, and `sample` then returns
        // null instead of a color.
        FloatPoint p1 = Line.parallelThrough(tri.line3, pt).intersect(tri.aMedian);
        if (p1 == null)
            return null;

        // Example: a crossing at corner `a` gives 1, and one a quarter of `aHeight` away gives
        // 0.75; `sampleSegments` clamps anything outside [0, 1].
        double t1 = 1 - Geometry.pointDistance(p1, tri.a) / tri.aHeight;
        return sampleSegments(segments, tri, t1);
    }
}
