package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

/**
 * A point with float coordinates (.NET PointF).
 */
public class Color3 {
    private float x;
    private float y;

    /** The point (0, 0). */
    public Color3() {
    }

    public Color3(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Color3(double x, double y) {
        this((float) x, (float) y);
    }

    /** A copy of the point (a value copy). */
    /** The point as a PointF. */
    public com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF getPoint() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(getX(), getY());
    }

    public Color3 copy() {
        return new Color3(x, y);
    }

    /** A copy of this point (a value copy), as {@link #copy}. */
    public Color3 cloneValue() {
        return copy();
    }

    /** Copies this point's coordinates into the target (a value copy). */
    public void copyTo(Color3 target) {
        target.x = x;
        target.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** The point at the origin. */
    public static final Color3 EMPTY = new Color3();

    public void setX(float value) {
        this.x = value;
    }

    public void setY(float value) {
        this.y = value;
    }
}
