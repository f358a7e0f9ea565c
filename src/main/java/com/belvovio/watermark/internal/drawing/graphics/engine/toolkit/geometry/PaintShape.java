package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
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

    /**
     * The paint as the JDK's radial gradient over the circle of the path: the colour blend runs
     * from the edge (position 0) to the focal point (position 1), as a path gradient's does.
     */
    public java.awt.Paint toPaint() {
        java.awt.geom.Rectangle2D box = this.path.getPath().getBounds2D();
        Color2[] colors = this.gradient.getColors();
        float[] offsets = this.gradient.getOffsets();
        int n = colors.length;
        float[] fractions = new float[n];
        java.awt.Color[] awtColors = new java.awt.Color[n];
        for (int i = 0; i < n; i++) {
            int from = n - 1 - i;
            fractions[i] = Math.max(0f, Math.min(1f, 1f - offsets[from]));
            Color2 c = colors[from];
            awtColors[i] = new java.awt.Color(c.getR() & 0xFF, c.getG() & 0xFF, c.getB() & 0xFF, c.getA() & 0xFF);
        }
        for (int i = 1; i < n; i++) {
            if (fractions[i] <= fractions[i - 1]) {
                fractions[i] = Math.nextUp(fractions[i - 1]);
            }
        }
        if (n == 1 || fractions[n - 1] > 1f) {
            return awtColors[n - 1];
        }
        java.awt.geom.Point2D centre = new java.awt.geom.Point2D.Double(box.getCenterX(), box.getCenterY());
        java.awt.geom.Point2D focus = this.center == null ? centre : new java.awt.geom.Point2D.Double(this.center.getX(), this.center.getY());
        java.awt.geom.AffineTransform at = this.transform == null ? new java.awt.geom.AffineTransform() : this.transform.getTransform();
        return new java.awt.RadialGradientPaint(centre, (float) (box.getWidth() / 2), focus, fractions, awtColors,
                java.awt.MultipleGradientPaint.CycleMethod.NO_CYCLE, java.awt.MultipleGradientPaint.ColorSpaceType.SRGB, at);
    }
}
