package com.belvovio.watermark.internal.pdf.internal.p779;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.pdf.DeviceColor;

/**
 * The named colours (the .NET known colours) that appearance streams paint with, turned into
 * DeviceRGB colours of a page.
 */
public final class PdfColors
{
    private final Color2 color;

    private PdfColors( Color2 color )
    {
        this.color = color;
    }

    /** Black, (0, 0, 0). */
    public static PdfColors black()
    {
        return new PdfColors( Color2.black() );
    }

    /** White, (255, 255, 255). */
    public static PdfColors white()
    {
        return new PdfColors( Color2.getWhite() );
    }

    /** Gray, (128, 128, 128). */
    public static PdfColors gray()
    {
        return new PdfColors( Color2.fromName( "Gray" ) );
    }

    /**
     * The colour as a DeviceRGB colour, each component from 0 to 1.
     */
    public DeviceColor toPdfColor()
    {
        return DeviceColor.fromAwtColor( Color2.toAwtColor( color.copy() ) );
    }
}
