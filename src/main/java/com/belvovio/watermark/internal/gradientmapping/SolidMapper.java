package com.belvovio.watermark.internal.gradientmapping;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Line;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.region.HybridRegion;
import com.belvovio.watermark.internal.c.a.s.internal.region.TriangleMesh;
import com.belvovio.watermark.internal.c.a.s.internal.region.TriangleRegion;

/**
 * Mapper for the two-color gradient.
 */
public class SolidMapper extends ColorMapperBase<HybridRegion> {
    /*
     * Constructor
     */
    public SolidMapper(GradientBrush context) {
        super(context);
    }

    /* 
     * Sample color
     */
    @Override
    public Color2 sample(float x, float y, HybridRegion region) {
        // points inside the outer ring take the start color
        if (region.isInsideOuter(x, y))
            return context.getStartColor();

        FloatPoint pt = new FloatPoint(x, y);
        TriangleMesh interior = region.interior;

        // locate the triangle containing the point
        TriangleRegion tri = interior.findTriangle(pt);

        // get the original gradient position by going back to the gradient edge
        double t;
        if (tri.a.equals(pt)) // corner case of where the gradient starts
            t = 1;
        else
        {
            // find t-value by finding where this would go off-region
            Line edge = new Line(tri.a, pt);
            // The crossing of the ray from corner A with the edge line fixes the scale of t.
            FloatPoint intr = edge.intersect(interior.line);
            // no intersection with the edge
            if (intr == null)
                t = 1;
            else
                t = 1 - Geometry.pointDistance(pt, tri.a) / Geometry.pointDistance(intr, tri.a);
        }

        // t weights the start color, so t=1 gives the start color and t=0 gives valueA. For
        // example, red 200 against 0 at t=0.5 gives 100.
        int r = blendChannels(context.getStartColor().getRed(), tri.valueA.getRed(), t);
        int g = blendChannels(context.getStartColor().getGreen(), tri.valueA.getGreen(), t);
        int b = blendChannels(context.getStartColor().getBlue(), tri.valueA.getBlue(), t);
        int a = blendChannels(context.getStartColor().getAlpha(), tri.valueA.getAlpha(), t);

        // The output is always opaque.
        return Color2.ofArgb(255, r, g, b);
    }
}
