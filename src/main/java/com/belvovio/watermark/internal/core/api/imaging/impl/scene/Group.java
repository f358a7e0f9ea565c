package com.belvovio.watermark.internal.core.api.imaging.impl.scene;

import com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix;
import com.belvovio.watermark.internal.c.a.i.t.paths.RenderTarget;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/** A group of a drawing's parts under a transform. */
public class Group extends RenderTarget {
    /** The matrix's elements (m11, m12, m21, m22, dx, dy) become the group's transform. */
    public void setTransform(Matrix value) {
        float[] e = value.getElements();
        setTransform(new TransformMatrix(e[0], e[1], e[2], e[3], e[4], e[5]));
    }
}
