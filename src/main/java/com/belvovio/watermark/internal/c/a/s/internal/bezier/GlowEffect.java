package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The glow effect of a shape (ECMA-376 a:glow), as {@link ShapeFormat} holds it: it holds no values of its own, so a copy is a new
 * instance.
 */
public class GlowEffect {
    public GlowEffect copy() {
        return new GlowEffect();
    }
}
