package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import java.awt.image.BufferedImage;

/**
 * Gives export formats. A canvas bitmap is RGBA, transparent black where nothing is drawn
 * (HTML canvas, "the 2D rendering context").
 */
public final class FormatFactory
{
    private FormatFactory()
    {
    }

    public static ExportFormat defaultFormat()
    {
        return new ExportFormat(BufferedImage.TYPE_INT_ARGB);
    }
}
