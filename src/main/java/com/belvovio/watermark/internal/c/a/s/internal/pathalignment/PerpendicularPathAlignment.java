/*
 * Moves both sides by scale along the normal (y, -x)/|d|, with side two the exact negation of side
 * one. Example: direction (3, 4) with scale 2 gives (1.6, -1.2) and (-1.6, 1.2), and a zero
 * direction gives zero offsets.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pathalignment;

import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.Offset;

public class PerpendicularPathAlignment extends AbstractPathAlignment {
    private float scale;
    
    public PerpendicularPathAlignment(final float scale) {
        this.scale = scale;
    }
    
    @Override
    public Offset getOffset(final float x, final float y) {
        final Offset ret = new Offset();
        final float distSq = x * x + y * y;
        if (distSq == 0.0f) {
            ret.x0 = 0.0f;
            ret.y0 = 0.0f;
        }
        else {
            final float dist = (float)Math.sqrt(distSq);
            ret.x0 = y * this.scale / dist;
            ret.y0 = -(x * this.scale) / dist;
        }
        ret.x1 = -ret.x0;
        ret.y1 = -ret.y0;
        return ret;
    }
}
