package com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms;

import java.awt.geom.AffineTransform;

/**
 * An SVG transform (SVG 1.1, 7.4): the matrix [a b c d e f] that maps (x, y) to
 * (a x + c y + e, b x + d y + f). Each operation is applied before the ones already held, as a
 * transform list is read from left to right (7.6).
 */
public class TransformMatrix {
    private final AffineTransform transform;

    public TransformMatrix() {
        this.transform = new AffineTransform();
    }

    public TransformMatrix(float a, float b, float c, float d, float e, float f) {
        this.transform = new AffineTransform(a, b, c, d, e, f);
    }

    /** rotate(angle), the angle in degrees. */
    public void rotate(float angle) {
        this.transform.rotate(Math.toRadians(angle));
    }

    public void translate(float tx, float ty) {
        this.transform.translate(tx, ty);
    }

    public void scale(float sx, float sy) {
        this.transform.scale(sx, sy);
    }

    /** A shear by the two factors: x' = x + shx y, y' = shy x + y. */
    public void shear(float shx, float shy) {
        this.transform.shear(shx, shy);
    }

    public void multiply(TransformMatrix matrix) {
        this.transform.concatenate(matrix.transform);
    }

    public float getA() {
        return (float) this.transform.getScaleX();
    }

    public float getB() {
        return (float) this.transform.getShearY();
    }

    public float getC() {
        return (float) this.transform.getShearX();
    }

    public float getD() {
        return (float) this.transform.getScaleY();
    }

    public float getE() {
        return (float) this.transform.getTranslateX();
    }

    public float getF() {
        return (float) this.transform.getTranslateY();
    }
}
