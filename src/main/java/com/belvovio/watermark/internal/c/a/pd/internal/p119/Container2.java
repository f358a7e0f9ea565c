package com.belvovio.watermark.internal.c.a.pd.internal.p119;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.Brush;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.pdf.internal.graphics.GraphicsState;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

/**
 * Makes the paths, matrices, state stacks, brushes and pens of a painter. The painter's index
 * names the painter; what is made doesn't depend on it.
 */
public final class Container2 {
    private Container2() {
    }

    public static GraphicsState createPath(int index) {
        return new PaintPath();
    }

    /** A path whose current point is (x, y). */
    public static GraphicsState createPathAt(int index, float x, float y) {
        PaintPath path = new PaintPath();
        path.moveTo(x, y);
        return path;
    }

    public static Matrix createIdentityMatrix(int index) {
        return new PaintMatrix();
    }

    public static Matrix createMatrix(float a, float b, float c, float d, float e, float f, int index) {
        return new PaintMatrix(a, b, c, d, e, f);
    }

    /** The bottom of a graphics state stack: the identity matrix and no clipping path. */
    public static GraphicsStateStack createGraphicsStateStack(int index) {
        return new GraphicsStateStack(new PaintMatrix(), new PaintPath());
    }

    /** The bottom of a text state stack: identity text and line matrices. */
    public static PathStateStack createPathStateStack(int index) {
        return new PathStateStack(new PaintMatrix(), new PaintMatrix());
    }

    /** A brush of the colour at the alpha (0 to 1); none for no colour. */
    public static Brush createBrush(Color2 color, float alpha, int index, PathPainter painter) {
        if (color == null) {
            return null;
        }
        return new Brush(Color.fromArgb(alphaOf(color, alpha), color.getR() & 0xFF, color.getG() & 0xFF, color.getB() & 0xFF));
    }

    /** A pen of the colour at the alpha (0 to 1), as wide as the painter's scaled line width. */
    public static Pen createPen(Color2 color, float alpha, int index, PathPainter painter) {
        return new Pen(Color2.fromArgb(alphaOf(color, alpha), color.getR() & 0xFF, color.getG() & 0xFF, color.getB() & 0xFF),
                (float) painter.getScaledLineWidth(1));
    }

    private static int alphaOf(Color2 color, float alpha) {
        float clamped = Math.max(0, Math.min(1, alpha));
        return Math.round((color.getA() & 0xFF) * clamped);
    }
}
