package com.belvovio.watermark.internal.common.graphics.render.internal.geometry;

// Line in general form: coefA * x + coefB * y + constant = 0.
public class Line {
    public float coefA;
    public float coefB;
    public float constant;

    // No x term: y = -constant / coefB for every x.
    public boolean isHorizontal() {
        return coefA == 0;
    }

    // No y term: x = -constant / coefA for every y.
    public boolean isVertical() {
        return coefB == 0;
    }
}
