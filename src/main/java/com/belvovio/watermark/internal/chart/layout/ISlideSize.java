package com.belvovio.watermark.internal.chart.layout;

import java.awt.geom.Dimension2D;

/**
 * The size of a presentation's slides (ECMA-376 Part 1, 19.2.1.39 p:sldSz): the preset type, the
 * orientation and the size in points.
 */
public interface ISlideSize extends CellCollection
{
    Dimension2D getSize();

    int getType();

    @Deprecated
    void setType(int value);

    /**
     * 0 for landscape (width not below height), 1 for portrait.
     */
    int getOrientation();

    void setOrientation(int value);

    void setSize(float width, float height, int scaleType);

    /**
     * The presentation that holds the size.
     */
    CellCollection getOwner();

    /**
     * The part that holds the size: its owner.
     */
    default CellCollection getParent()
    {
        return getOwner();
    }
}
