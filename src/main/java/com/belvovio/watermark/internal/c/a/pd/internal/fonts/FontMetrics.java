package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A font of a resource dictionary as a text is measured in it: its ascent and the width of a
 * string of its codes.
 */
public final class FontMetrics {
    private final FontBase font;

    public FontMetrics(FontBase font) {
        this.font = font;
    }

    /** The font dictionary. */
    public FontBase getFont() {
        return font;
    }

    /**
     * The height above the baseline at the size: the Ascent of the font descriptor (Table 122),
     * else the program's.
     */
    public double getAscent(double fontSize) {
        if (font.getFontDescriptor() != null) {
            return font.getAscent(fontSize);
        }
        return font.loadFontProgram() && font.getFontProgram() != null
                ? font.getFontProgram().getMetrics().getAscent(fontSize) : 0;
    }

    /**
     * The depth below the baseline at the size (negative below it): the Descent of the font
     * descriptor (Table 122), else the program's.
     */
    public double getDescent(double fontSize) {
        if (font.getFontDescriptor() != null) {
            return font.getDescent(fontSize);
        }
        return font.loadFontProgram() && font.getFontProgram() != null
                ? font.getFontProgram().getMetrics().getDescent(fontSize) : 0;
    }

    /** The width of a string of the font's codes at the size (9.4.4). */
    public double measureWidth(PdfReference text, double fontSize) {
        return font.getEncodedWidth(text, fontSize);
    }
}
