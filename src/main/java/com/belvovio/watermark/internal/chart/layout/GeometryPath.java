package com.belvovio.watermark.internal.chart.layout;

/**
 * One path of a shape's geometry (ECMA-376 Part 1, 20.1.9.15 a:path): its segment commands and
 * their point values in order, the width and height of its coordinate space, its fill mode
 * (ST_PathFillMode, 0 none and 1 norm), and whether it is stroked and may be extruded.
 */
class GeometryPath
{
    private final byte[] segments;
    private final long[] points;
    private final long width;
    private final long height;
    private final byte fillMode;
    private final boolean stroked;
    private final boolean extrusionOk;

    GeometryPath(byte[] segments, long[] points, long width, long height, byte fillMode, boolean stroked,
            boolean extrusionOk)
    {
        this.segments = segments;
        this.points = points;
        this.width = width;
        this.height = height;
        this.fillMode = fillMode;
        this.stroked = stroked;
        this.extrusionOk = extrusionOk;
    }

    byte[] getSegments()
    {
        return segments;
    }

    long[] getPoints()
    {
        return points;
    }

    long getWidth()
    {
        return width;
    }

    long getHeight()
    {
        return height;
    }

    byte getFillMode()
    {
        return fillMode;
    }

    boolean isStroked()
    {
        return stroked;
    }

    boolean isExtrusionOk()
    {
        return extrusionOk;
    }
}
