/*
 * Offsets each side along the normal (y, -x) of the direction, scaled to length and interpolated
 * between +normal and -normal by startT and endT. The end offset uses 1 - t, which mirrors the
 * sides. The t fields and computeOffset are protected so that subclasses can use them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pathalignment;

import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.Offset;

public class InterpolatedPathAlignment extends AbstractPathAlignment {
    private float length;
    
    protected float startT;
    
    protected float endT;
    
    public InterpolatedPathAlignment(final float length, final float startT, final float endT) {
        this.length = length;
        this.startT = startT;
        this.endT = endT;
    }
    
    @Override
    public Offset getOffset(final float x, final float y) {
        return this.computeOffset(x, y, this.startT, this.endT);
    }
    
    @Override
    public Offset getEndOffset(final float x, final float y) {
        return this.computeOffset(x, y, 1.0f - this.startT, 1.0f - this.endT);
    }
    
    protected Offset computeOffset(final float x, final float y, final float ft1, final float ft2) {
        final Offset ret = new Offset();
        final float distSq = x * x + y * y;
        // A zero direction has no normal, so the Offset is returned as it was constructed.
        if (distSq != 0.0f) {
            final float dist = (float)Math.sqrt(distSq);
            // Example: direction (3, 4) with length 10 has dist 5, giving the normal (8, -6); with
            // ft1 = 0.25, side one gets (8, -6)·(1 - 0.5) = (4, -3).
            final float x2 = y * this.length / dist;
            final float y2 = -(x * this.length) / dist;
            final float x3 = -x2;
            final float y3 = -y2;
            ret.x0 = x2 + (x3 - x2) * ft1;
            ret.y0 = y2 + (y3 - y2) * ft1;
            ret.x1 = x2 + (x3 - x2) * ft2;
            ret.y1 = y2 + (y3 - y2) * ft2;
        }
        return ret;
    }
}
