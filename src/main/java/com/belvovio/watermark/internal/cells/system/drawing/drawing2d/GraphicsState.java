/*
 * Bundles a canvas's transform, clip and rendering hints into one snapshot whose fields never
 * change; the constructor stores the given objects themselves, not copies.
 */
package com.belvovio.watermark.internal.cells.system.drawing.drawing2d;

import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * A saved state of a canvas (.NET GraphicsState): its transform, clip and rendering hints.
 */
public class GraphicsState {
    private final AffineTransform transform;
    private final Shape clip;
    private final RenderingHints hints;

    /**
     * A null clip is kept as given, which java.awt reads as no clipping.
     */
    public GraphicsState(AffineTransform transform, Shape clip, RenderingHints hints) {
        this.transform = transform;
        this.clip = clip;
        this.hints = hints;
    }

    public AffineTransform getTransform() {
        return transform;
    }

    public Shape getClip() {
        return clip;
    }

    public RenderingHints getHints() {
        return hints;
    }
}
