package com.belvovio.watermark.internal.c.a.s.internal.appearance;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.imageformat.Hashing;

/**
 * The rectangle an element is shown in (a crop of its own area) with the mode it is given in.
 */
public class Transform extends Hashing {

    public Transform(FloatRectangle bounds, int mode) {
        super(bounds, mode);
    }

    /**
     * The part of a rectangle inside this one.
     */
    public final Transform multiply(FloatRectangle rect) {
        return new Transform(clipRectTo(rect), getMode());
    }

    /**
     * Copies this rectangle into the given one.
     */
    public final void apply(FloatRectangle destination) {
        getBounds().copyTo(destination);
    }

    /**
     * The matrix that moves the rectangle's corner to the origin.
     */
    public final Matrix toMatrix() {
        return new Matrix(1, 0, 0, 1, -getBounds().getX(), -getBounds().getY());
    }
}
