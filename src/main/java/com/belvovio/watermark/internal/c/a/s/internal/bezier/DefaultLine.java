package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The soft edge that a new shape format holds.
 */
public class DefaultLine extends SoftEdgeEffect {
    @Override
    public SoftEdgeEffect copy() {
        return new DefaultLine();
    }
}
