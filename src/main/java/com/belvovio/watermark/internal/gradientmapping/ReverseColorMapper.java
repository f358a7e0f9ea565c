/*
 * Samples like `FlaggedColorMapper`, with the same segments and values, but passes `reverse` as
 * false. The position is therefore the crossing's distance from corner `a` over `aHeight`: 0 at
 * `a`, growing away from it.
 */
package com.belvovio.watermark.internal.gradientmapping;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.region.TriangleRegion;

/**
 * Color mapper with the position running opposite to {@link FlaggedColorMapper}.
 */
public class ReverseColorMapper extends FlaggedColorMapper {
    /*
     * Constructor
     */
    public ReverseColorMapper(GradientBrush context) {
        super(context);
    }

    /* 
     * Sample color
     */
    @Override
    public Color2 sample(float x, float y, TriangleRegion shape) {
        FloatPoint pt = new FloatPoint(x, y);
        float[] points = context.getInterpolationColors().getValues();
        
        // `segments` is the field the inherited constructor built from the interpolation-color
        // points.
        return sampleFlagged(shape, pt, segments, points, false);
    }
}
