package com.belvovio.watermark.internal.chart.layout;

/**
 * A 3-D plane (a:backdrop, ECMA-376 Part 1, 20.1.5.2), as Plane3D implements it.
 */
public interface Plane3DSettings {
    float[] getNormalVector();

    void setNormalVector(float[] value);

    float[] getAnchorPoint();

    void setAnchorPoint(float[] value);

    float[] getUpVector();

    void setUpVector(float[] value);
}
