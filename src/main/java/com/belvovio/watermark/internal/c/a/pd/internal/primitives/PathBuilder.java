package com.belvovio.watermark.internal.c.a.pd.internal.primitives;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;

/**
 * Builds a path of lines from a start point; its native object is the GraphicsPath.
 */
public class PathBuilder {
    private final GraphicsPath path = new GraphicsPath();
    private boolean hasPoint;
    private float x;
    private float y;

    public void moveTo(float x, float y) {
        this.path.startFigure();
        this.hasPoint = true;
        this.x = x;
        this.y = y;
    }

    public void lineTo(float x, float y) {
        if (this.hasPoint) {
            this.path.addLine(this.x, this.y, x, y);
        }
        this.hasPoint = true;
        this.x = x;
        this.y = y;
    }

    /** Transforms the path by the matrix the value stands for (none where it stands for none). */
    public void transform(GraphicsValue value) {
        Object matrix = value == null ? null : value.getNativeObject();
        if (matrix instanceof Matrix) {
            Matrix m = (Matrix) matrix;
            this.path.transform(new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(m.getElement1(),
                    m.getElement2(), m.getElement3(), m.getElement4(), m.getElement5(), m.getElement6()));
        }
    }

    public GraphicsPath getNativeObject() {
        return this.path;
    }
}
