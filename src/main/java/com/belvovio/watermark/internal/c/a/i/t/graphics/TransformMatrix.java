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
