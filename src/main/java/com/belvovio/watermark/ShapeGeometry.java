package com.belvovio.watermark;

/**
 * The place of a watermark on a page: its size and rotation, worked out by the watermark for a
 * page layout (Watermark.createLayout).
 */
abstract class ShapeGeometry
{
    ShapeGeometry()
    {
    }

    abstract Dimensions getSize();

    abstract void setRotateAngle( double value );

    /**
     * Takes the size the shape actually got, so the position is worked out on it.
     */
    abstract void updateSize( Dimensions size );
}
