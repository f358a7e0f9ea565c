package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

import java.awt.geom.AffineTransform;

/**
 * A world transform (MS-EMF 2.2.28 XForm): eM11, eM12, eM21, eM22, eDx and eDy. A new
 * transform is the identity.
 */
public class WmfTransform {
    private float m11 = 1f;
    private float m12;
    private float m21;
    private float m22 = 1f;
    private float dx;
    private float dy;

    public float getM11() {
        return this.m11;
    }

    public void setM11(float value) {
        this.m11 = value;
    }

    public float getM12() {
        return this.m12;
    }

    public void setM12(float value) {
        this.m12 = value;
    }

    public float getM21() {
        return this.m21;
    }

    public void setM21(float value) {
        this.m21 = value;
    }

    public float getM22() {
        return this.m22;
    }

    public void setM22(float value) {
        this.m22 = value;
    }

    public float getDx() {
        return this.dx;
    }

    public void setDx(float value) {
        this.dx = value;
    }

    public float getDy() {
        return this.dy;
    }

    public void setDy(float value) {
        this.dy = value;
    }

    /** x' = x * eM11 + y * eM21 + eDx, y' = x * eM12 + y * eM22 + eDy. */
    public AffineTransform toAffineTransform() {
        return new AffineTransform(m11, m12, m21, m22, dx, dy);
    }
}
