/*
 * Maps a Font to an EMF LogFont, carrying over the name, size, style bits and character set. It
 * accepts only fonts whose unit code is 3, the point unit named in the exception.
 */
package com.belvovio.watermark.internal.c.a.i.t.gdi;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogFont;
import com.belvovio.watermark.internal.imaging.core.graphics.Font;

public class FontConverter {
    public static LogFont toEmfFont(Font font) {
        if (font.getUnit() != 3) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("font", "Support only Point unit.");
        }
        LogFont logFont = new LogFont();
        logFont.setFacename(font.getName());
        logFont.setHeight(com.belvovio.watermark.internal.util.TypeHelper.castToInt32(Float.valueOf(font.getSize()), 13));
        // Style bit 1 gives weight 700, otherwise 400, and bits 2, 4 and 8 set the italic,
        // underline and strikeout bytes to 1. Style 5, for example, yields weight 700 with
        // underline.
        logFont.setWeight((font.getStyle() & 1) == 1 ? 700 : 400);
        logFont.setItalic((byte)((font.getStyle() & 2) == 2 ? 1 : 0));
        logFont.setUnderline((byte)((font.getStyle() & 4) == 4 ? 1 : 0));
        logFont.setStrikeout((byte)((font.getStyle() & 8) == 8 ? 1 : 0));
        logFont.setCharSet((byte)font.getCharacterSet());

        return logFont;
    }
}
