/*
 * A Node2 node storing an X and a Y float coordinate and an int kind; the coordinates are kept as
 * given, and NaN or infinite floats are not rejected.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public final class Origin extends Node2 {
    private float originX;
    private float originY;
    private int kind;

    public final float getOriginX() {
        return this.originX;
    }

    public final void setOriginX(float value) {
        this.originX = value;
    }

    public final float getOriginY() {
        return this.originY;
    }

    public final void setOriginY(float value) {
        this.originY = value;
    }

    public final void setKind(int value) {
        this.kind = value;
    }
}
