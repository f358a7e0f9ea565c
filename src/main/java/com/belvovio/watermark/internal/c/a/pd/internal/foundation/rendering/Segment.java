package com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering;

import java.awt.geom.AffineTransform;

/**
 * A piece of a subpath: a run of straight lines or a cubic Bezier curve.
 */
public abstract class Segment {
    /** A copy that shares nothing with this segment. */
    public abstract Segment deepCopy();

    /** Moves the segment's points through the transform. */
    public abstract void transform(AffineTransform transform);
}
