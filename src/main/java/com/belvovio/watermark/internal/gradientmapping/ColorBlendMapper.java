/*
 * Mixes three colors over a triangle: the brush start color, `valueA` and `valueB`. Each color
 * gets a weight found the same way. A line through the point runs parallel to one triangle line
 * and meets a median, and the weight is 1 minus the crossing's distance from that median's corner
 * over the matching height. The scaled colors are summed per channel and clamped, and alpha is
 * fixed at 255. If any of the three crossings is missing, the result is null.
 */
package com.belvovio.watermark.internal.gradientmapping;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Line;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.region.TriangleRegion;

/**
 * Blend mapper mixing the start color and the two triangle colors with interpolation.
 */
public class ColorBlendMapper extends ColorMapperBase<TriangleRegion> {
    /*
     * Constructor
     */
    public ColorBlendMapper(GradientBrush context) {
        super(context);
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

        double t1 = 1 - Geometry.pointDistance(p1, tri.a) / tri.aHeight;
        // `scaleColor` also scales alpha, but the alpha of `c1`, `c2` and `c3` is ignored when the
        // result is built.
        Color2 c1 = scaleColor(context.getStartColor(), t1);

        FloatPoint p2 = Line.parallelThrough(tri.line2, pt).intersect(tri.bMedian);
        if (p2 == null)
            return null;

        double t2 = 1 - Geometry.pointDistance(p2, tri.b) / tri.bHeight;
        Color2 c2 = scaleColor(tri.valueA, t2);

        FloatPoint p3 = Line.parallelThrough(tri.line1, pt).intersect(tri.cMedian);
        if (p3 == null)
            return null;

        double t3 = 1 - Geometry.pointDistance(p3, tri.c) / tri.cHeight;
        Color2 c3 = scaleColor(tri.valueB, t3);

        // The weights need not add up to 1, so sums can pass 255 and are clamped. Example: reds
        // 200, 100 and 50 at weight 0.5 each give 100 + 50 + 25 = 175.
        return Color2.ofArgb(255,
                clampChannel((c1.getRed() & 0xFF) + (c2.getRed() & 0xFF) + (c3.getRed() & 0xFF)),
                clampChannel((c1.getGreen() & 0xFF) + (c2.getGreen() & 0xFF) + (c3.getGreen() & 0xFF)),
                clampChannel((c1.getBlue() & 0xFF) + (c2.getBlue() & 0xFF) + (c3.getBlue() & 0xFF)));
    }
}
