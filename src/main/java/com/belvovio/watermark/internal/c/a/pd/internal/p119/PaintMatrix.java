package com.belvovio.watermark.internal.c.a.pd.internal.p119;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * A transformation matrix [a b c d e f] (ISO 32000-1 8.3.3: x' = a x + c y + e, y' = b x + d y +
 * f) over a JDK transform. In multiply, order 0 puts the other matrix first (it is applied
 * before this one, as .NET MatrixOrder.Prepend) and order 1 after it; translate applies the
 * translation first.
 */
public class PaintMatrix implements Matrix {
    private final AffineTransform transform;

    public PaintMatrix() {
        this.transform = new AffineTransform();
    }

    public PaintMatrix(float a, float b, float c, float d, float e, float f) {
        this.transform = new AffineTransform(a, b, c, d, e, f);
    }

    /** The matrix as a JDK transform (a copy). */
    public AffineTransform toTransform() {
        return new AffineTransform(this.transform);
    }

    private static AffineTransform of(Matrix m) {
        return new AffineTransform(m.getElement1(), m.getElement2(), m.getElement3(), m.getElement4(),
                m.getElement5(), m.getElement6());
    }

    @Override
    public float getElement1() {
        return (float) this.transform.getScaleX();
    }

    @Override
    public float getElement2() {
        return (float) this.transform.getShearY();
    }

    @Override
    public float getElement3() {
        return (float) this.transform.getShearX();
    }

    @Override
    public float getElement4() {
        return (float) this.transform.getScaleY();
    }

    @Override
    public float getElement5() {
        return (float) this.transform.getTranslateX();
    }

    @Override
    public float getElement6() {
        return (float) this.transform.getTranslateY();
    }

    @Override
    public float getA() {
        return getElement1();
    }

    @Override
    public float getB() {
        return getElement2();
    }

    @Override
    public float getC() {
        return getElement3();
    }

    @Override
    public float getD() {
        return getElement4();
    }

    @Override
    public Matrix copy() {
        return new PaintMatrix(getElement1(), getElement2(), getElement3(), getElement4(), getElement5(), getElement6());
    }

    @Override
    public void reset() {
        this.transform.setToIdentity();
    }

    @Override
    public void invert() {
        try {
            this.transform.invert();
        } catch (NoninvertibleTransformException e) {
            throw new ArgumentException("The matrix is not invertible.");
        }
    }

    @Override
    public void copyTo(Matrix matrix) {
        matrix.setElements(getElement1(), getElement2(), getElement3(), getElement4(), getElement5(), getElement6());
    }

    @Override
    public void copyFrom(Matrix m) {
        this.transform.setTransform(of(m));
    }

    @Override
    public void multiply(Matrix m, int order) {
        if (order == 0) {
            this.transform.concatenate(of(m));
        } else {
            this.transform.preConcatenate(of(m));
        }
    }

    @Override
    public void append(Matrix m) {
        this.transform.concatenate(of(m));
    }

    @Override
    public void translate(float offsetX, float offsetY) {
        this.transform.translate(offsetX, offsetY);
    }

    /** The other matrix applied first (as multiply with order 0). */
    @Override
    public void concatenate(Matrix m) {
        multiply(m, 0);
    }

    @Override
    public void setElements(float a, float b, float c, float d, float e, float f) {
        this.transform.setTransform(a, b, c, d, e, f);
    }

    /**
     * Transforms the points (baseX + xs[i], baseY + ys[i]) and writes them back.
     */
    @Override
    public void transformPoints(float baseX, float baseY, float[] xs, float[] ys) {
        for (int i = 0; i < Math.min(xs.length, ys.length); i++) {
            double x = baseX + xs[i];
            double y = baseY + ys[i];
            xs[i] = (float) (this.transform.getScaleX() * x + this.transform.getShearX() * y + this.transform.getTranslateX());
            ys[i] = (float) (this.transform.getShearY() * x + this.transform.getScaleY() * y + this.transform.getTranslateY());
        }
    }
}
