/*
 * Keeps side one on the path and moves side two by 2·scale times a normal whose x part is weighted
 * by amount and whose y part is weighted by extent. The result is flipped when forward is false,
 * and the class reports itself as reflective. Example: direction (1, 0) with scale 1, extent 0.5
 * and forward set gives side two (0, -1).
 */
package com.belvovio.watermark.internal.c.a.s.internal.pathalignment;

import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.Offset;

public class ReflectionPathAlignment extends AbstractPathAlignment {
    private float scale;
    
    private boolean forward;
    
    private float amount;
    
    private float extent;
    
    public ReflectionPathAlignment(final float scale, final boolean forward, final float amount, final float extent) {
        this.scale = scale;
        this.forward = forward;
        this.amount = amount;
        this.extent = extent;
    }
    
    @Override
    public boolean isReflective() {
        return true;
    }
    
    @Override
    public Offset getOffset(final float x, final float y) {
        final Offset ret = new Offset();
        final float distSq = x * x + y * y;
        // A zero direction has no normal, so all four components stay zero.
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
            ret.x1 = 2.0f * y * this.scale * this.amount / dist;
            ret.y1 = -(2.0f * x * this.scale * this.extent) / dist;
            if (!this.forward) {
                ret.x1 = -ret.x1;
                ret.y1 = -ret.y1;
            }
        }
        return ret;
    }
}
