package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The glow that a new shape format holds.
 */
public class DefaultFill extends GlowEffect {
    @Override
    public GlowEffect copy() {
        return new DefaultFill();
    }
}
