package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The shadow effect of a shape (ECMA-376 a:outerShdw), as {@link ShapeFormat} holds it: it holds no values of its own, so a copy is a new
 * instance.
 */
public class ShadowEffect {
    public ShadowEffect copy() {
        return new ShadowEffect();
    }
}
