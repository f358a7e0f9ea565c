package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.conversion.MatrixConverter;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.TransformMatrix;

/**
 * A radial gradient paint (SVG 1.1, 13.2.3) as a path gradient (.NET PathGradientBrush): the
 * colours run from the focal point (the centre) out to the edge of the path, the circle of the
 * gradient, through the transform it is given.
 */
public class PaintShape {
    private final PathBuilder path;

    private Color3 center;

    private GradientData gradient;

    private Matrix transform;

    public PaintShape(PathBuilder path) {
        this.path = path;
    }

    public void setCenter(Color3 value) {
        this.center = value;
    }

    public GradientData getGradientData() {
        return this.gradient;
    }

    public void setGradient(GradientData value) {
        this.gradient = value;
    }

    /** The gradientTransform. */
    public void setTransform(TransformMatrix value) {
        this.transform = MatrixConverter.toMatrix(value);
    }

    /** Multiplies the matrix into the paint's transform in the order given (.NET MatrixOrder: 0 prepend, 1 append). */
    public void applyTransform(Matrix matrix, int order) {
        if (this.transform == null) {
            this.transform = new Matrix();
        }
        this.transform.multiply(matrix, order);
    }
}
