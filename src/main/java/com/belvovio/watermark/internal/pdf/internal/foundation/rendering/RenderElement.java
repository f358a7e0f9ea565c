package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import com.belvovio.watermark.internal.pdf.internal.layout.AffineMatrix;

/**
 * An element of a render tree: drawn with its transform (null for none, the identity) onto
 * what its parents' transforms give, and optionally clipped and made translucent.
 */
public abstract class RenderElement {
    private AffineMatrix transform;
    private RenderClip clip;
    private double opacity = 1;

    /** Hands the element, and what it holds, to the visitor. */
    public abstract void accept(RenderVisitor visitor);

    public AffineMatrix getTransform() {
        return transform;
    }

    public void setTransform(AffineMatrix value) {
        this.transform = value;
    }

    /** The clip of the element, or null. */
    public RenderClip getClip() {
        return clip;
    }

    public void setClip(RenderClip value) {
        this.clip = value;
    }

    /** The opacity, 1 opaque. */
    public double getOpacity() {
        return opacity;
    }

    public void setOpacity(double value) {
        this.opacity = value;
    }
}
