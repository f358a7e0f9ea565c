package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The reflection that a new shape format holds.
 */
public class DefaultTextFill extends ReflectionEffect {
    @Override
    public ReflectionEffect copy() {
        return new DefaultTextFill();
    }
}
