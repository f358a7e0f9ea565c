package com.belvovio.watermark.internal.gradientmapping;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Line;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.PointStore;
import com.belvovio.watermark.internal.c.a.s.internal.region.HybridRegion;
import com.belvovio.watermark.internal.c.a.s.internal.region.TriangleMesh;
import com.belvovio.watermark.internal.c.a.s.internal.region.TriangleRegion;

/**
 * Radial mapper with interpolation using >2 colors.
 */
public class RadialMapper extends InterpolatingMapper<HybridRegion> {
    /*
     * Constructor
     */
    public RadialMapper(GradientBrush context) {
        super(context);
    }

    /* 
     * Sample color
     */
    @Override
    public Color2 sample(float x, float y, HybridRegion region) {
        PointStore store = context.getInterpolationColors();
        Color2[] points = store.getPoints();
        float[] stopValues = store.getValues();

        // points inside the outer ring use the last two interpolation colors
        if (region.isInsideOuter(x, y)) {
            // At least two interpolation colors are needed. The last pair is passed in reverse
            // order, and sampleArray swaps it back when the values descend.
            return sampleArray(1, 
            		new Color2[] { points[points.length - 1], points[points.length - 2] },
                    new float[] { stopValues[stopValues.length - 1], stopValues[stopValues.length - 2] });
        }

        double t = computeFraction(x, y, region);

        // t is 1 at corner A and 0 on the edge, matched against the full value list.
        return sampleArray(t, points, stopValues);
    }

    private double computeFraction(float x, float y, HybridRegion region) {
        FloatPoint pt = new FloatPoint(x, y);
        TriangleMesh interior = region.interior;

        // locate the triangle containing the point
        TriangleRegion tri = interior.findTriangle(pt);

        // get the original gradient position by going back to the gradient edge
        double t;
        if (tri.a.equals(pt)) // corner case of where the gradient starts
            t = 1;
        else {
            // find t-value by finding where this would go off-region
            Line edge = new Line(tri.a, pt);
            // t is 1 minus the point's distance from A over the distance to the edge crossing, so
            // A gives 1 and the edge 0.
            FloatPoint intr = edge.intersect(interior.line);
            // no intersection with the edge
            if (intr == null)
                t = 1;
            else
                t = 1 - Geometry.pointDistance(pt, tri.a) / Geometry.pointDistance(intr, tri.a);
        }
        return t;
    }
}
