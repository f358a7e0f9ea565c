package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

/**
 * A point with float coordinates (.NET PointF).
 */
public class Color3 {
    private final float x;
    private final float y;

    public Color3(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
