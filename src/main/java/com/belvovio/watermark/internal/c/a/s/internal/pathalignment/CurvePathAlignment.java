/*
 * Derives both side offsets from a Conic. For a nonzero direction, solveCoordinates gives a vector
 * v, and each side gets v scaled by (1 - 2t), using startT for side one and endT for side two. The
 * end offset substitutes 1 - t for t, which negates each side's offset.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pathalignment;

import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Conic;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.Offset;

public class CurvePathAlignment extends AbstractPathAlignment {
    private final float startT;
    
    private final float endT;
    
    private final Conic curve;
    
    public CurvePathAlignment(final float startT, final float endT, final Conic curve) {
        this.startT = startT;
        this.endT = endT;
        this.curve = curve;
    }
    
    @Override
    public Offset getOffset(final float x, final float y) {
        return this.computeOffset(x, y, this.startT, this.endT);
    }
    
    @Override
    public Offset getEndOffset(final float x, final float y) {
        return this.computeOffset(x, y, 1.0f - this.startT, 1.0f - this.endT);
    }
    
    /**
     * Worked example: with v = (4, 2) and ft1 = 0.25, x0 = 4 + (-8)(0.25) = 2 and y0 = 1; ft1 =
     * 0.5 puts that side on the path, and ft1 = 1 gives -v. A zero direction skips the solve and
     * returns the new Offset without setting any field.
     */
    private Offset computeOffset(final float x, final float y, final float ft1, final float ft2) {
        final Offset ret = new Offset();
        final float distSq = x * x + y * y;
        if (distSq != 0.0f) {
            final float[] sol = this.curve.solveCoordinates(x, y);
            final float x2 = sol[0];
            final float y2 = sol[1];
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
