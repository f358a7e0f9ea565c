package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The soft edge effect of a shape (ECMA-376 a:softEdge), as {@link ShapeFormat} holds it: it holds no values of its own, so a copy is a new
 * instance.
 */
public class SoftEdgeEffect {
    public SoftEdgeEffect copy() {
        return new SoftEdgeEffect();
    }
}
