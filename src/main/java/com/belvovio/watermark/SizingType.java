package com.belvovio.watermark;

/**
 * Specifies how a watermark is sized (the int values of Watermark.getSizingType).
 */
public final class SizingType
{
    /**
     * The watermark keeps the size of its content (the text as measured in its font, the image at its own size).
     */
    public static final int Auto = 0;

    /**
     * The watermark takes the width and height that it is given.
     */
    public static final int Absolute = 1;

    /**
     * The watermark is scaled, keeping its proportions, to the scale factor of the parent's width and height.
     */
    public static final int ScaleToParentDimensions = 2;

    /**
     * The watermark is scaled, keeping its proportions, to the scale factor of the parent's area.
     */
    public static final int ScaleToParentArea = 3;

    private SizingType()
    {
    }
}
