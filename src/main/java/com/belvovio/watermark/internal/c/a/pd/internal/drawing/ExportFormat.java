package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

/**
 * The pixel layout of the bitmap a shape is drawn on (a {@link java.awt.image.BufferedImage} type).
 */
public class ExportFormat
{
    private final int imageType;

    public ExportFormat(int imageType)
    {
        this.imageType = imageType;
    }

    public int getImageType()
    {
        return imageType;
    }
}
