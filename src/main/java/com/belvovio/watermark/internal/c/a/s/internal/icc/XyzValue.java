package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.TextBuilder;

class XyzValue extends ChartComponent {
    /**
     * X value.
     */
    public float x;
    /**
     * Y value.
     */
    public float y;
    /**
     * Z value.
     */
    public float z;


    public static boolean equal(XyzValue v0, XyzValue v1) {
        return v0.x == v1.x && v0.y == v1.y && v0.z == v1.z;
    }


    public static boolean notEqual(XyzValue v0, XyzValue v1) {
        return !equal(v0, v1);
    }

    @Override
    public boolean equals(Object obj) {
        if (TypeUtils.isInstance(obj, XyzValue.class)) {
            return equal(TypeUtils.castTo(obj, XyzValue.class), this);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }


    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder();
        sb.appendFormat("[X={0:F4};", TypeUtils.box(x));
        sb.appendFormat(" Y={0:F4};", TypeUtils.box(y));
        sb.appendFormat(" Z={0:F4}]", TypeUtils.box(z));

        return sb.toString();
    }

    /**
     * Copies this instance to the specified instance.
     *
     * @param destination The destination.
     */
    public void copyTo(XyzValue destination) {
        destination.x = this.x;
        destination.y = this.y;
        destination.z = this.z;
    }

    /**
     * Returns a deep-copy of this instance.
     *
     * @return Deep-copy of this instance.
     */
    public XyzValue copy() {
        XyzValue result = new XyzValue();
        copyTo(result);
        return result;
    }

    /**
     * Creates a new object with identical state to the current instance
     *
     * @return Cloned instance
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
