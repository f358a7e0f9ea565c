/*
 * Three-color triangle gradient shaped by the blend stops. A line through the point, parallel to
 * `line3`, meets `aMedian`, and the crossing's distance from `a` over `aHeight` gives t1. The same
 * line meets `line1` and `line2`, and the point's place between those crossings splits it into t2
 * and t3 = 1 − t2. The stop pair containing t1 maps it to a weight. The start color takes the
 * inverse weight, while `valueA` and `valueB` take the weight further scaled by t2 and t3. The
 * three colors are summed and clamped, with alpha fixed at 255.
 */
package com.belvovio.watermark.internal.gradientmapping;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Line;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.region.TriangleRegion;

/**
 * Linear stop interpolating mapper using 3 colors.
 */
public class TriangularMapper extends StopArrayMapper<TriangleRegion> {
    /*
     * Constructor
     */
    public TriangularMapper(GradientBrush context) {
        super(context);
    }

    /* 
     * Sample color
     */
    @Override
    public Color2 sample(float x, float y, TriangleRegion tri) {
        FloatPoint pt = new FloatPoint(x, y);
        
        Line edgeLine = Line.parallelThrough(tri.line3, pt);

        FloatPoint p1 = edgeLine.intersect(tri.aMedian);
        if (p1 == null)
            return null;

        // Not inverted: t1 is 0 at corner `a` and 1 at `aHeight` away.
        double t1 = Geometry.pointDistance(p1, tri.a) / tri.aHeight;

        // get colors based on range of lines
        FloatPoint p2 = edgeLine.intersect(tri.line1);
        FloatPoint p3 = edgeLine.intersect(tri.line2);

        if (p2 == null || p3 == null)
            return null;

        // t2 is 1 with the point at `p2` and 0 at `p3`. Example: a point a quarter of the way from
        // `p2` gives t2 = 0.75 and t3 = 0.25.
        double t2 = 1 - Geometry.pointDistance(p2, pt) / Geometry.pointDistance(p2, p3);
        double t3 = 1 - t2;

        // search for points above & below current
        for (int iMin = stopPositions.length - 1; iMin > 0; iMin--) {
            // `iMax` holds the lower index of the pair even though `iMin` is the higher one; pairs
            // are scanned from the last.
            int iMax = iMin - 1;

            float stop0 = stopValues[iMax];
            float stop1 = stopValues[iMin];
            float offset0 = stopPositions[iMax];
            float offset1 = stopPositions[iMin];

            // Offsets are swapped into ascending order, and their stop values swap with them so
            // each value stays with its own offset.
            if (offset0 > offset1) { // swap out of defined order
                float offsetSwap = offset0;
                offset0 = offset1;
                offset1 = offsetSwap;
                
                float stopSwap = stop0;
                stop0 = stop1;
                stop1 = stopSwap;
            }

            if (offset0 <= t1 && t1 <= offset1) {
                Color2 c1 = lerpInverse(t1, context.getStartColor(), offset0, offset1, stop0, stop1);
                Color2 c2 = scaleColor(lerpColor(t1, tri.valueA, offset0, offset1, stop0, stop1), t2);
                Color2 c3 = scaleColor(lerpColor(t1, tri.valueB, offset0, offset1, stop0, stop1), t3);

                // Example: a weight of 0.6 gives the start color scaled by 0.4, `valueA` by 0.6 ×
                // t2 and `valueB` by 0.6 × t3. Truncation in `scaleColor` can leave the sum
                // slightly low, and `makeColor` clamps any overshoot.
                return makeColor(255, (c1.getRed() & 0xFF) + (c2.getRed() & 0xFF) + (c3.getRed() & 0xFF),
                		(c1.getGreen() & 0xFF) + (c2.getGreen() & 0xFF) + (c3.getGreen() & 0xFF),
                		(c1.getBlue() & 0xFF) + (c2.getBlue() & 0xFF) + (c3.getBlue() & 0xFF));
            }
        }

        // Returned when t1 lies within no offset pair.
        return Color2.ofInt(0);
    }
}
