package com.belvovio.watermark.internal.chart.layout;

/**
 * The camera of a 3-D scene (a:camera, ECMA-376 Part 1, 20.1.5.5), as CameraFormat implements it:
 * its preset type (@prst), field of view (@fov), zoom (@zoom) and rotation (a:rot: latitude,
 * longitude, revolution).
 */
public interface SheetRange {
    int getCameraType();

    void setCameraType(int value);

    float getFieldOfViewAngle();

    void setFieldOfViewAngle(float value);

    float getZoom();

    void setZoom(float value);

    void setRotation(float latitude, float longitude, float revolution);

    float[] getRotation();
}
