package com.belvovio.watermark.internal.common.drawing.core.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;

/**
 * The rectangle of a region node of type RegionNodeDataTypeRect (MS-EMFPLUS 2.2.2.40).
 */
public class MatrixNode extends LayerContent {
    private RectangleF matrix;

    public final RectangleF getMatrix() {
        return matrix;
    }

    public final void setMatrix(RectangleF value) {
        matrix = value;
    }
}
