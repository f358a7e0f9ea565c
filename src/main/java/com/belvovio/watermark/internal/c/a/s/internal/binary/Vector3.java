/*
 * A mutable three-component float vector with Euclidean length and in-place normalisation.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public final class Vector3 {

    public float x;

    public float y;

    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getLength() {
        return (float) MathUtils.sqrt((this.x * this.x) + (this.y * this.y) + (this.z * this.z));
    }

    /**
     * Scales the vector to unit length in place; for example, (3, 4, 0) has length 5 and becomes
     * (0.6, 0.8, 0). A zero vector is left unchanged rather than divided by zero.
     */
    public void normalize() {
        float length = getLength();
        if (length != 0.0F) {
            this.x /= length;
            this.y /= length;
            this.z /= length;
        }
    }
}
