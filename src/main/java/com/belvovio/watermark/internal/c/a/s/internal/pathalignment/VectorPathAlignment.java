/*
 * Takes side one's offset directly from the Conic's solveCoordinates for the direction and gives
 * side two its negation, so the two sides are symmetric about the path. A zero direction skips the
 * solve and gives zero offsets.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pathalignment;

import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Conic;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.Offset;

public class VectorPathAlignment extends AbstractPathAlignment {
    private Conic vectorFunction;
    
    public VectorPathAlignment(final Conic vectorFunction) {
        this.vectorFunction = vectorFunction;
    }
    
    @Override
    public Offset getOffset(final float x, final float y) {
        final Offset ret = new Offset();
        if (x * x + y * y == 0.0f) {
            ret.x0 = 0.0f;
            ret.y0 = 0.0f;
        }
        else {
            final float[] sol = this.vectorFunction.solveCoordinates(x, y);
            ret.x0 = sol[0];
            ret.y0 = sol[1];
        }
        ret.x1 = -ret.x0;
        ret.y1 = -ret.y0;
        return ret;
    }
}
