package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.PointHelper;

/**
 * How a shape's coordinate space (VML coordorigin and coordsize, MS-ODRAW geoLeft to geoBottom)
 * lies over the size it is drawn at: points per coordinate unit, and the origin that the drawing
 * moves back to its corner.
 */
public final class DrawingGeometry
{
    private final float scaleX;
    private final float scaleY;
    private final int originX;
    private final int originY;
    private final long position;
    private long[] points;

    DrawingGeometry(ShapeElement shape, long drawnSize)
    {
        this(shape, drawnSize, 0L);
    }

    /**
     * The geometry of a shape drawn at the size (points, packed) whose box's corner stands at the
     * position (points, packed: where a shape inside a group stands in the drawing of the group).
     */
    DrawingGeometry(ShapeElement shape, long drawnSize, long position)
    {
        this.position = position;
        int coordWidth = shape.getCoordWidth();
        int coordHeight = shape.getCoordHeight();
        this.scaleX = coordWidth == 0 ? 1 : Float.intBitsToFloat((int) drawnSize) / coordWidth;
        this.scaleY = coordHeight == 0 ? 1 : PointHelper.highFloat(drawnSize) / coordHeight;
        this.originX = shape.getCoordOriginX();
        this.originY = shape.getCoordOriginY();
    }

    /**
     * Points per coordinate unit (packed, x in the low 32 bits).
     */
    public long getScale()
    {
        return PointHelper.packFloats(scaleX, scaleY);
    }

    /**
     * The move that brings the coordinate origin to the drawing's corner (the box's position where
     * the shape stands in a group), in points (packed).
     */
    public long getOffset()
    {
        return PointHelper.packFloats(Float.intBitsToFloat((int) position) - originX * scaleX,
                PointHelper.highFloat(position) - originY * scaleY);
    }

    /**
     * A point given from the coordinate space's corner as a point of the coordinate space (the
     * origin added), or back where inverse is set.
     */
    public long offset(long point, boolean inverse)
    {
        int sign = inverse ? -1 : 1;
        return PointHelper.packFloats(Float.intBitsToFloat((int) point) + sign * originX,
                PointHelper.highFloat(point) + sign * originY);
    }

    /**
     * A point of the coordinate space in points of the drawing (before the origin's move).
     */
    long toDrawing(long point)
    {
        return PointHelper.packFloats(Float.intBitsToFloat((int) point) * scaleX, PointHelper.highFloat(point) * scaleY);
    }

    /**
     * The outline the shape is drawn along, in coordinate units, as the renderer gives it (its
     * explicit wrap polygon, or a picture's rectangle).
     */
    public void setPoints(long[] points, boolean closed)
    {
        this.points = points;
    }
}
