package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.DmlColorConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;

/**
 * Reads a colour format from a DrawingML colour (EG_ColorChoice with its transforms, ECMA-376
 * Part 1, 20.1.2.3) and writes it back, under the names the text style, fill, bullet and series
 * converters use; the tree's colour converter does the work (DmlColorConverter). A colour element
 * is read; a colour factory is written to; an element that holds one colour (a ColorChoice, as
 * a:buClr does) is read through its colour and written through its colour factory.
 */
final class ColorTransformWriter
{
    private ColorTransformWriter()
    {
    }

    static void readColor(IColorFormat format, ColorChoice2 color)
    {
        DmlColorConverter.readColor(format, color);
    }

    static void writeColor(IColorFormat format, ColorChoice2.ElementFactory factory)
    {
        DmlColorConverter.writeColor(format, factory);
    }

    static void transformColor(IColorFormat format, ColorChoice2 color)
    {
        readColor(format, color);
    }

    static void transformColor(IColorFormat format, ColorChoice2.ElementFactory factory)
    {
        writeColor(format, factory);
    }

    static void readChoice(IColorFormat format, ColorChoice2 color)
    {
        readColor(format, color);
    }

    static void writeChoice(IColorFormat format, ColorChoice2.ElementFactory factory)
    {
        writeColor(format, factory);
    }
    static void readColor(IColorFormat format, ColorChoice holder)
    {
        if (holder.getColorChoice() != null)
        {
            readColor(format, holder.getColorChoice());
        }
    }

    static void writeColor(IColorFormat format, ColorChoice holder)
    {
        writeColor(format, holder.createChoice());
    }

    static void readChoice(IColorFormat format, ColorChoice holder)
    {
        readColor(format, holder);
    }

    static void writeChoice(IColorFormat format, ColorChoice holder)
    {
        writeColor(format, holder);
    }
}
