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

    /**
     * The COLORREF of a colour (MS-DOC 2.9.38 COLORREF: red in the low byte, then green and
     * blue; fAuto 0xFF in the high byte for an empty colour, the automatic one).
     */
    static int toColorRef(Color2 color)
    {
        if (color == null || color.isEmpty())
        {
            return 0xFF000000;
        }
        return (color.getR() & 0xFF) | ((color.getG() & 0xFF) << 8) | ((color.getB() & 0xFF) << 16);
    }

    /**
     * The Ico (MS-DOC 2.9.119) nearest to a colour: 0 for an empty colour (auto), else the
     * nearest of the sixteen (1 black ... 16 light gray).
     */
    static int toIco(Color2 color)
    {
        if (color == null || color.isEmpty())
        {
            return 0;
        }
        int[] palette = {0x000000, 0x0000FF, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0xFFFF00, 0xFFFFFF, 0x000080,
            0x008080, 0x008000, 0x800080, 0x800000, 0x808000, 0x808080, 0xC0C0C0};
        int best = 1;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < palette.length; i++)
        {
            int dr = ((palette[i] >> 16) & 0xFF) - (color.getR() & 0xFF);
            int dg = ((palette[i] >> 8) & 0xFF) - (color.getG() & 0xFF);
            int db = (palette[i] & 0xFF) - (color.getB() & 0xFF);
            long distance = (long) dr * dr + (long) dg * dg + (long) db * db;
            if (distance < bestDistance)
            {
                bestDistance = distance;
                best = i + 1;
            }
        }
        return best;
    }
}
