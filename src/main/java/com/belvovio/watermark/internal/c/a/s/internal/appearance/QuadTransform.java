/*
 * Holds a quadrilateral as four corner points that callers read and replace one at a time. copy
 * builds a second quadrilateral from each corner's copy().
 */
package com.belvovio.watermark.internal.c.a.s.internal.appearance;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A quadrilateral by its four corners (top-left, top-right, bottom-right, bottom-left).
 */
public class QuadTransform {

    /**
     * Each corner starts as its own new FloatPoint, so no two corners share one object until a
     * setter replaces one.
     */
    private FloatPoint corner1 = new FloatPoint();
    private FloatPoint corner2 = new FloatPoint();
    private FloatPoint corner3 = new FloatPoint();
    private FloatPoint corner4 = new FloatPoint();

    public final FloatPoint getCorner1() {
        return corner1;
    }

    /**
     * Stores the given point itself, not a copy, so later changes to that point move this corner
     * too.
     */
    public final void setCorner1(FloatPoint value) {
        corner1 = value;
    }

    public final FloatPoint getCorner2() {
        return corner2;
    }

    public final void setCorner2(FloatPoint value) {
        corner2 = value;
    }

    public final FloatPoint getCorner3() {
        return corner3;
    }

    public final void setCorner3(FloatPoint value) {
        corner3 = value;
    }

    public final FloatPoint getCorner4() {
        return corner4;
    }

    public final void setCorner4(FloatPoint value) {
        corner4 = value;
    }

    /**
     * The result never shares a corner object with this one.
     */
    public final QuadTransform copy() {
        QuadTransform result = new QuadTransform();
        result.corner1 = corner1.copy();
        result.corner2 = corner2.copy();
        result.corner3 = corner3.copy();
        result.corner4 = corner4.copy();
        return result;
    }
}
