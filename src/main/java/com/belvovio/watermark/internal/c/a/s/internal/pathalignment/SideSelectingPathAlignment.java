/*
 * Keeps the first side fixed and puts the second side at twice the Conic solution for the
 * direction, choosing its sign by which side of the direction the negated solution falls on.
 * GeometryUtils.sideOf receives the origin, the direction point and the negated solution. The
 * leftSide flag decides which result flips the sign, and the class reports itself as reflective.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pathalignment;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Conic;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.GeometryUtils;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.GeometryUtils.Side;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.Offset;

public class SideSelectingPathAlignment extends AbstractPathAlignment {
    private boolean leftSide;

    private Conic curve;

    public SideSelectingPathAlignment(final boolean side, final Conic curve) {
        this.leftSide = side;
        this.curve = curve;
    }

    @Override
    public boolean isReflective() {
        return true;
    }

    @Override
    public Offset getOffset(final float x, final float y) {

        final Offset ret = new Offset();
        final float distSq = x * x + y * y;

        ret.x0 = 0f;
        ret.y0 = 0f;

        // A zero direction skips the solve and leaves both sides at zero.
        if (distSq == 0f) {
            ret.x1 = 0f;
            ret.y1 = 0f;
        } else {
            final float[] sol = this.curve.solveCoordinates(x, y);

            final float x2 = -sol[0];
            final float y2 = -sol[1];

            // Which side of the direction vector the negated solution lies on decides whether it is flipped.
            final Side side = GeometryUtils.sideOf(new FloatPoint(0f, 0f), new FloatPoint(x, y), new FloatPoint(x2, y2));

            // With leftSide false the result is 2·sol unless the negated solution lies LEFT, where
            // it becomes -2·sol; with leftSide true it is 2·sol unless that side is RIGHT. Any
            // other Side value gives 2·sol in both branches.
            if (!leftSide) {
                if (side != Side.LEFT) {
                    ret.x1 = -2 * x2;
                    ret.y1 = -2 * y2;
                } else {
                    ret.x1 = 2 * x2;
                    ret.y1 = 2 * y2;
                }
            } else {
                if (side != Side.RIGHT) {
                    ret.x1 = -2 * x2;
                    ret.y1 = -2 * y2;
                } else {
                    ret.x1 = 2 * x2;
                    ret.y1 = 2 * y2;
                }
            }
        }

        return ret;
    }

}
