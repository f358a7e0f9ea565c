package com.belvovio.watermark.internal.c.a.i.t.graphics;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * A 3 x 2 affine matrix (the .NET Matrix: m11, m12, m21, m22, dx, dy); an operation is prepended
 * (order 0, applied before the matrix) or appended (order 1).
 */
public class TransformMatrix {
    private final AffineTransform transform;

    public TransformMatrix() {
        this.transform = new AffineTransform();
    }

    public TransformMatrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        this.transform = new AffineTransform(m11, m12, m21, m22, dx, dy);
    }

    private TransformMatrix(AffineTransform transform) {
        this.transform = transform;
    }

    public TransformMatrix copy() {
        return new TransformMatrix(new AffineTransform(transform));
    }

    /** The elements m11, m12, m21, m22, dx, dy. */
    public float[] getElements() {
        double[] m = new double[6];
        transform.getMatrix(m);
        return new float[]{(float) m[0], (float) m[1], (float) m[2], (float) m[3], (float) m[4], (float) m[5]};
    }

    /** Element 0 of the matrix (m11, m12, m21, m22, dx, dy), as getElements gives it. */
    public float getElement0() {
        return getElements()[0];
    }

    /** Element 1 of the matrix (m11, m12, m21, m22, dx, dy), as getElements gives it. */
    public float getElement1() {
        return getElements()[1];
    }

    /** Element 2 of the matrix (m11, m12, m21, m22, dx, dy), as getElements gives it. */
    public float getElement2() {
        return getElements()[2];
    }

    /** Element 3 of the matrix (m11, m12, m21, m22, dx, dy), as getElements gives it. */
    public float getElement3() {
        return getElements()[3];
    }

    /** Element 4 of the matrix (m11, m12, m21, m22, dx, dy), as getElements gives it. */
    public float getElement4() {
        return getElements()[4];
    }

    /** Element 5 of the matrix (m11, m12, m21, m22, dx, dy), as getElements gives it. */
    public float getElement5() {
        return getElements()[5];
    }

    /** The A element (m11, m12, m21, m22, dx, dy in the order a to f). */
    public float getA() {
        return getElements()[0];
    }

    /** The B element (m11, m12, m21, m22, dx, dy in the order a to f). */
    public float getB() {
        return getElements()[1];
    }

    /** The C element (m11, m12, m21, m22, dx, dy in the order a to f). */
    public float getC() {
        return getElements()[2];
    }

    /** The D element (m11, m12, m21, m22, dx, dy in the order a to f). */
    public float getD() {
        return getElements()[3];
    }

    /** The E element (m11, m12, m21, m22, dx, dy in the order a to f). */
    public float getE() {
        return getElements()[4];
    }

    /** The F element (m11, m12, m21, m22, dx, dy in the order a to f). */
    public float getF() {
        return getElements()[5];
    }

    /** m11, as getA. */
    public float getM11() {
        return getA();
    }

    /** m12, as getB. */
    public float getM12() {
        return getB();
    }

    /** m21, as getC. */
    public float getM21() {
        return getC();
    }

    /** m22, as getD. */
    public float getM22() {
        return getD();
    }

    /** The x offset, as getE. */
    public float getDx() {
        return getE();
    }

    /** The y offset, as getF. */
    public float getDy() {
        return getF();
    }

    /** Scales by the factors, before the matrix (.NET Matrix.Scale's default order). */
    public void scale(float scaleX, float scaleY) {
        combine(AffineTransform.getScaleInstance(scaleX, scaleY), 0);
    }

    public float getScaleX() {
        return (float) transform.getScaleX();
    }

    public float getScaleY() {
        return (float) transform.getScaleY();
    }

    public boolean isIdentity() {
        return transform.isIdentity();
    }

    public void translate(float dx, float dy, int order) {
        AffineTransform t = AffineTransform.getTranslateInstance(dx, dy);
        combine(t, order);
    }

    /** Rotates by the angle in degrees about the point. */
    public void rotateAt(float angle, Color3 point, int order) {
        AffineTransform t = AffineTransform.getRotateInstance(Math.toRadians(angle), point.getX(), point.getY());
        combine(t, order);
    }

    public void multiply(TransformMatrix other, int order) {
        combine(other.transform, order);
    }

    /** The point through the matrix. */
    public Color3 transformPoint(Color3 point) {
        Point2D p = transform.transform(new Point2D.Float(point.getX(), point.getY()), null);
        return new Color3(p.getX(), p.getY());
    }

    public AffineTransform toAffineTransform() {
        return new AffineTransform(transform);
    }

    private void combine(AffineTransform t, int order) {
        if (order == 1) {
            transform.preConcatenate(t);
        } else {
            transform.concatenate(t);
        }
    }
}
