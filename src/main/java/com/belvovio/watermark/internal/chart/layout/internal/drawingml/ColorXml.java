package com.belvovio.watermark.internal.chart.layout.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorSchemeIndexConverter;

/**
 * XML values of colour settings.
 */
public final class ColorXml
{
    private ColorXml()
    {
    }

    /** The ST_ColorSchemeIndex token of a colour map slot's value (0 "dk1" to 11 "folHlink"). */
    public static String toXml(byte index)
    {
        return ColorSchemeIndexConverter.toString(index);
    }
}
