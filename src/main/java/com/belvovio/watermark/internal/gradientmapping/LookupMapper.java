package com.belvovio.watermark.internal.gradientmapping;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Line;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.region.HybridRegion;
import com.belvovio.watermark.internal.c.a.s.internal.region.TriangleMesh;
import com.belvovio.watermark.internal.c.a.s.internal.region.TriangleRegion;

import java.util.List;

/**
 * Stop mapper for hybrid regions, measuring the position from the triangle corner towards the edge.
 */
public class LookupMapper extends StopArrayMapper<HybridRegion> {
    /*
     * Backing fields
     */
    private List<Color2[]> segments;

    /*
     * Constructor
     */
    public LookupMapper(GradientBrush context) {
        super(context);
        // Segments are built once here and reused for every sample.
        segments = buildStopSegments();
    }

    /* 
     * Sample color
     */
    @Override
    public Color2 sample(float x, float y, HybridRegion region) {
        // points inside the outer ring use the start color scaled at the first stop
        if (region.isInsideOuter(x, y)) {
            // Position 0 is scaled over the first two stops. Alpha is then forced to 255.
            Color2 lerp0Result = lerpColor(0, context.getStartColor(), stopPositions[0], stopPositions[1], stopValues[0],
            stopValues[1]);
            return Color2.ofArgb(255, lerp0Result.getRed() & 0xFF, lerp0Result.getGreen() & 0xFF, lerp0Result.getBlue() & 0xFF);
        }

        FloatPoint pt = new FloatPoint(x, y);
        TriangleMesh interior = region.interior;

        // locate the triangle containing the point
        TriangleRegion tri = interior.findTriangle(pt);
        // get the original gradient position by going back to the gradient edge
        double t = stopFraction(pt, interior, tri);
        return sampleSegments(segments, tri, t);
    }

    private double stopFraction(FloatPoint pt, TriangleMesh interior, TriangleRegion tri) {
        if (tri.a.equals(pt)) // corner case of where the gradient starts
            return 1;

        // find t-value by finding where this would go off-region
        Line edge = new Line(tri.a, pt);
        // The ray from corner A through the point is extended to the mesh edge line.
        FloatPoint intr = edge.intersect(interior.line);
        // no intersection with the edge
        if (intr == null)
            return 1;

        // The distance ratio is inverted, so corner A is 1 and the edge 0. For example, 3 of 12
        // gives 0.75.
        return 1 - Geometry.pointDistance(pt, tri.a) / Geometry.pointDistance(intr, tri.a);
    }
}
