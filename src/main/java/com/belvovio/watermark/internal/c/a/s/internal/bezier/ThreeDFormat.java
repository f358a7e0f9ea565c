package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The three-dimensional format of a shape (ECMA-376 a:sp3d), as {@link ShapeFormat} holds it: it holds no values of its own, so a copy is a new
 * instance.
 */
public class ThreeDFormat {
    public ThreeDFormat copy() {
        return new ThreeDFormat();
    }
}
