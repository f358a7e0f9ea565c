package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The colours of a Word binary file: an Ico (MS-DOC 2.9.119, the 16 colours and auto) and a
 * COLORREF (2.9.43: red, green, blue and fAuto, 0xFF for the automatic colour).
 */
final class ColorConverter
{
    private static final int[] ICO_COLORS = {
            0x000000, 0x0000FF, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0xFFFF00, 0xFFFFFF,
            0x000080, 0x008080, 0x008000, 0x800080, 0x800000, 0x808000, 0x808080, 0xC0C0C0 };

    private ColorConverter()
    {
    }

    /**
     * The colour of an Ico: 0 (and a value past the table) is the automatic colour, empty.
     */
    static Color2 fromIco(int ico)
    {
        if (ico < 1 || ico > ICO_COLORS.length)
        {
            return Color2.empty();
        }
        return Color2.fromArgb(0xFF000000 | ICO_COLORS[ico - 1]);
    }

    /**
     * The colour of a COLORREF as read little-endian: red in the low byte, fAuto in the high.
     */
    static Color2 fromColorRef(int colorRef)
    {
        if (((colorRef >>> 24) & 0xFF) == 0xFF)
        {
            return Color2.empty();
        }
        return Color2.fromArgb(255, colorRef & 0xFF, (colorRef >>> 8) & 0xFF, (colorRef >>> 16) & 0xFF);
    }
}
