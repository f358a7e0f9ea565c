package com.belvovio.watermark.internal.chart.layout;

/**
 * The light rig of a 3-D scene (a:lightRig, ECMA-376 Part 1, 20.1.5.9): its preset type (@rig),
 * its direction (@dir) and its rotation (a:rot: latitude, longitude, revolution).
 */
public interface LightRig {
    int getLightType();

    void setLightType(int value);

    int getDirection();

    void setDirection(int value);

    float[] getRotation();
}
