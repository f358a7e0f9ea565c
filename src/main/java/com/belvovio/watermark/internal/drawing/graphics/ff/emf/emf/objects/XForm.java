package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.EmfObject;

/**
 * A world-space to page-space transform of an EMF record (MS-EMF 2.2.28 XForm: the matrix
 * elements M11, M12, M21, M22 and the offsets Dx, Dy).
 */
public class XForm extends EmfObject {
    private float m11 = 1f;
    private float m12;
    private float m21;
    private float m22 = 1f;
    private float dx;
    private float dy;

    public float getM11() {
        return m11;
    }

    public void setM11(float value) {
        m11 = value;
    }

    public float getM12() {
        return m12;
    }

    public void setM12(float value) {
        m12 = value;
    }

    public float getM21() {
        return m21;
    }

    public void setM21(float value) {
        m21 = value;
    }

    public float getM22() {
        return m22;
    }

    public void setM22(float value) {
        m22 = value;
    }

    public float getDx() {
        return dx;
    }

    public void setDx(float value) {
        dx = value;
    }

    public float getDy() {
        return dy;
    }

    public void setDy(float value) {
        dy = value;
    }
}
