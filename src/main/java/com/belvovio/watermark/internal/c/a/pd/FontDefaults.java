package com.belvovio.watermark.internal.c.a.pd;

import com.belvovio.watermark.internal.pdf.FontFactory;
import com.belvovio.watermark.internal.pdf.PdfFont;

/**
 * The font and size a paragraph's text takes where it sets none: Helvetica, the standard font a
 * text state starts with, at 10 points (the size a text state counts as its default).
 */
public final class FontDefaults {
    private static final String FONT_NAME = "Helvetica";
    private static final float FONT_SIZE = 10f;

    private FontDefaults() {
    }

    /** A font of its own for the text's segment (a segment's font is changed in place). */
    public static PdfFont getFont(String text) {
        return FontFactory.getFont(FONT_NAME);
    }

    public static float getFontSize() {
        return FONT_SIZE;
    }
}
