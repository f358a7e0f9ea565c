package com.belvovio.watermark.internal.chart.layout;

/**
 * The data of a 3-D plane (a:backdrop, ECMA-376 Part 1, 20.1.5.2): its anchor point (a:anchor x, y,
 * z), normal vector (a:norm dx, dy, dz) and up vector (a:up dx, dy, dz), three values each. The
 * defaults are zero vectors, which Plane3D stores without creating data. Every change moves the
 * version.
 */
final class Plane3DData implements ColorProperties, Plane3DSettings
{
    /** Zero anchor, normal and up vectors. */
    static final Plane3DData DEFAULTS = new Plane3DData(null);

    private final Composer owner;
    private float[] normalVector = new float[3];
    private float[] anchorPoint = new float[3];
    private float[] upVector = new float[3];
    private long version;

    Plane3DData(Composer owner)
    {
        this.owner = owner;
    }

    @Override
    public Composer getOwner()
    {
        return owner;
    }

    @Override
    public long getVersion()
    {
        return version;
    }

    @Override
    public float[] getNormalVector()
    {
        return normalVector.clone();
    }

    @Override
    public void setNormalVector(float[] value)
    {
        normalVector = copyOf(value);
        version++;
    }

    @Override
    public float[] getAnchorPoint()
    {
        return anchorPoint.clone();
    }

    @Override
    public void setAnchorPoint(float[] value)
    {
        anchorPoint = copyOf(value);
        version++;
    }

    @Override
    public float[] getUpVector()
    {
        return upVector.clone();
    }

    @Override
    public void setUpVector(float[] value)
    {
        upVector = copyOf(value);
        version++;
    }

    /**
     * Takes the three vectors of another plane.
     */
    void assign(Plane3DSettings source)
    {
        normalVector = copyOf(source.getNormalVector());
        anchorPoint = copyOf(source.getAnchorPoint());
        upVector = copyOf(source.getUpVector());
        version++;
    }

    private static float[] copyOf(float[] value)
    {
        return new float[] { value[0], value[1], value[2] };
    }
}
