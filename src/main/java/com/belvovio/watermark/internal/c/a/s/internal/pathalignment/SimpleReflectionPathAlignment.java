/*
 * Keeps side one on the path and places side two at 2·scale along the normal (y, -x)/|d|, negated
 * when forward is false; the class reports itself as reflective. Example: direction (0, 1) with
 * scale 3 and forward set gives side two (6, 0), and a zero direction leaves every component at
 * zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pathalignment;

import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.Offset;

public class SimpleReflectionPathAlignment extends AbstractPathAlignment {
    private float scale;
    
    private boolean forward;
    
    public SimpleReflectionPathAlignment(final float scale, final boolean forward) {
        this.scale = scale;
        this.forward = forward;
    }
    
    @Override
    public boolean isReflective() {
        return true;
    }
    
    @Override
    public Offset getOffset(final float x, final float y) {
        final Offset ret = new Offset();
        final float distSq = x * x + y * y;
        if (distSq == 0.0f) {
            ret.x0 = 0.0f;
            ret.y0 = 0.0f;
            ret.x1 = 0.0f;
            ret.y1 = 0.0f;
        }
        else {
            final float dist = (float)Math.sqrt(distSq);
            ret.x0 = 0.0f;
            ret.y0 = 0.0f;
            ret.x1 = 2.0f * y * this.scale / dist;
            ret.y1 = -(2.0f * x * this.scale) / dist;
            if (!this.forward) {
                ret.x1 = -ret.x1;
                ret.y1 = -ret.y1;
            }
        }
        return ret;
    }
}
