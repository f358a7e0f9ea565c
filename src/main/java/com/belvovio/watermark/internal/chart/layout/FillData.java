package com.belvovio.watermark.internal.chart.layout;

import java.awt.Color;

/**
 * The values of a fill as a line format holds them: the fill type (-1 when not set), the solid
 * fill colour and whether the fill rotates with the shape, copied from a fill format.
 */
class FillData implements FillFormatInterface
{
    private byte fillType = -1;
    private Color solidFillColor;
    private boolean rotateWithShape;

    FillData()
    {
    }

    /**
     * A copy of the values of the given fill format.
     */
    FillData(FillFormatInterface fill)
    {
        copyFrom(fill);
    }

    /**
     * Takes the values of the given fill format.
     */
    final void copyFrom(FillFormatInterface fill)
    {
        fillType = fill.getFillType();
        solidFillColor = fill.getSolidFillColor();
        rotateWithShape = fill.getRotateWithShape();
    }

    @Override
    public byte getFillType()
    {
        return fillType;
    }

    @Override
    public Color getSolidFillColor()
    {
        return solidFillColor;
    }

    @Override
    public boolean getRotateWithShape()
    {
        return rotateWithShape;
    }

    /**
     * Whether the given fill has the same values (type, solid colour, rotation with the shape).
     */
    final boolean equalsTo(FillFormatInterface fill)
    {
        return fill != null && fillType == fill.getFillType()
                && rotateWithShape == fill.getRotateWithShape()
                && (solidFillColor == null ? fill.getSolidFillColor() == null : solidFillColor.equals(fill.getSolidFillColor()));
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof FillData))
            return false;
        FillData other = (FillData) obj;
        return fillType == other.fillType
                && rotateWithShape == other.rotateWithShape
                && (solidFillColor == null ? other.solidFillColor == null : solidFillColor.equals(other.solidFillColor));
    }

    @Override
    public int hashCode()
    {
        return fillType;
    }
}
