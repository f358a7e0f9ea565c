package com.belvovio.watermark.internal.c.a.i.t.converters;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm;

/** Converts the transform of an EMF record (MS-EMF 2.2.28 XForm) to the drawing matrix. */
public final class TransformConverter {
    private TransformConverter() {
    }

    /** x' = M11 x + M21 y + Dx, y' = M12 x + M22 y + Dy. */
    public static Matrix toMatrix(XForm xform) {
        return new Matrix(xform.getM11(), xform.getM12(), xform.getM21(), xform.getM22(), xform.getDx(), xform.getDy());
    }
}
