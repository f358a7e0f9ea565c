package com.belvovio.watermark.internal.vendor.lib.pd.internal.fonts;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.CompositeFont;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.pdf.FontFactory;
import com.belvovio.watermark.internal.pdf.PdfFont;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * Font checks of a text being changed.
 */
public final class FontUtils {
    private FontUtils() {
    }

    /** Whether the font is a composite font (ISO 32000-1, 9.7). */
    public static boolean isCompositeFont(FontDictionary font) {
        return font instanceof CompositeFont;
    }

    /** Whether the font has no code for some character of the text. */
    public static boolean containsUnmappedText(String text, FontDictionary font) {
        return !font.tryEncode(text, new PdfReference[1]);
    }

    /** A font of an installed font that covers the text (FontResolver.getFontForText); null without one. */
    public static PdfFont findSubstituteFont(String text) {
        return FontFactory.fromProgram(FontResolver.getFontForText(text, 0));
    }
}
