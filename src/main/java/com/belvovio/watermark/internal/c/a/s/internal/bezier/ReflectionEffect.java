package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The reflection effect of a shape (ECMA-376 a:reflection), as {@link ShapeFormat} holds it: it holds no values of its own, so a copy is a new
 * instance.
 */
public class ReflectionEffect {
    public ReflectionEffect copy() {
        return new ReflectionEffect();
    }
}
