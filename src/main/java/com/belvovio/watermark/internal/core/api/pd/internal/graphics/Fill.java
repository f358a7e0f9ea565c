package com.belvovio.watermark.internal.core.api.pd.internal.graphics;

import java.awt.geom.AffineTransform;

/**
 * The transform of a shape (an affine matrix a, b, c, d, e, f as PDF writes it): the identity
 * until changed; translations and scalings apply before what it does already.
 */
public class Fill {
    private final AffineTransform transform;

    public Fill() {
        transform = new AffineTransform();
    }

    public Fill(float a, float b, float c, float d, float e, float f) {
        transform = new AffineTransform(a, b, c, d, e, f);
    }

    public void translate(float x, float y) {
        transform.translate(x, y);
    }

    public void scale(float x, float y) {
        transform.scale(x, y);
    }

    /** The matrix as the JDK's transform (a copy). */
    public AffineTransform toAffineTransform() {
        return new AffineTransform(transform);
    }
}
