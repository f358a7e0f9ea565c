package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.FloatExtensions;

/**
 * The values of a 3-D camera (a:camera, ECMA-376 Part 1, 20.1.5.5): the preset (@prst, -1 when
 * absent), the field of view in degrees (@fov, 45 when absent), the zoom in percent (@zoom, 100
 * when absent) and the rotation (a:rot: latitude, longitude, revolution in degrees, 0 when
 * absent). Its version grows with every change.
 */
final class CameraFormatImpl implements CameraStyle, SheetRange, ColorProperties
{
    /** The values of a camera none of whose attributes is given. */
    static final CameraFormatImpl DEFAULT = new CameraFormatImpl(null, null);

    private final Composer owner;
    private final CameraHolder holder;
    private int cameraType = -1;
    private float fieldOfViewAngle = 45.0f;
    private float zoom = 100.0f;
    private float latitude;
    private float longitude;
    private float revolution;
    private long version = 1;

    CameraFormatImpl(Composer owner, CameraHolder holder)
    {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public Composer getOwner()
    {
        return this.owner;
    }

    CameraHolder getHolder()
    {
        return this.holder;
    }

    @Override
    public long getVersion()
    {
        return this.version;
    }

    @Override
    public int getCameraType()
    {
        return this.cameraType;
    }

    @Override
    public void setCameraType(int value)
    {
        this.cameraType = value;
        this.version++;
    }

    @Override
    public float getFieldOfViewAngle()
    {
        return this.fieldOfViewAngle;
    }

    @Override
    public void setFieldOfViewAngle(float value)
    {
        this.fieldOfViewAngle = value;
        this.version++;
    }

    @Override
    public float getZoom()
    {
        return this.zoom;
    }

    @Override
    public void setZoom(float value)
    {
        this.zoom = value;
        this.version++;
    }

    @Override
    public void setRotation(float latitude, float longitude, float revolution)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.revolution = revolution;
        this.version++;
    }

    /** Latitude, longitude and revolution, in that order. */
    @Override
    public float[] getRotation()
    {
        return new float[] { this.latitude, this.longitude, this.revolution };
    }

    float[] getRotationValues()
    {
        return getRotation();
    }

    void copyFrom(SheetRange source)
    {
        this.cameraType = source.getCameraType();
        this.fieldOfViewAngle = source.getFieldOfViewAngle();
        this.zoom = source.getZoom();
        float[] rotation = source.getRotation();
        this.latitude = rotation[0];
        this.longitude = rotation[1];
        this.revolution = rotation[2];
        this.version++;
    }

    /** Equal to another camera with the same preset, field of view, zoom and rotation. */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof SheetRange))
        {
            return false;
        }

        SheetRange other = (SheetRange) obj;
        float[] rotation = other.getRotation();
        return this.cameraType == other.getCameraType()
                && FloatExtensions.areEqual(this.fieldOfViewAngle, other.getFieldOfViewAngle())
                && FloatExtensions.areEqual(this.zoom, other.getZoom())
                && FloatExtensions.areEqual(this.latitude, rotation[0])
                && FloatExtensions.areEqual(this.longitude, rotation[1])
                && FloatExtensions.areEqual(this.revolution, rotation[2]);
    }

    @Override
    public int hashCode()
    {
        return this.cameraType;
    }
}
