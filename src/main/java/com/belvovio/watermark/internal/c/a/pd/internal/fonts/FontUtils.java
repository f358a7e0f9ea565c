package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.NonEmbeddedFontProgram;

/**
 * Font checks of the text engine.
 */
public final class FontUtils {
    private FontUtils() {
    }

    /**
     * Whether text added in the font program is written as a placeholder (an empty TJ array
     * filled glyph by glyph) rather than a string: so for a program embedded in the file, whose
     * codes are those of its glyphs as embedded (ISO 32000-1, 9.7.4.2, 9.9); a font that is not
     * embedded is shown through the codes of its encoding (9.6.6) at once.
     */
    public static boolean needsPlaceholder(FontProgram program) {
        return program != null && !(program instanceof NonEmbeddedFontProgram);
    }

    /** Whether the descriptor has an embedded TrueType program its text can be checked against. */
    public static boolean isValid(FontDescriptorHolder descriptor) {
        return descriptor != null && FontCache.getDefault().forDescriptor(descriptor).isRead();
    }

    /**
     * Whether the text holds characters the program embedded for the descriptor can't show (the
     * unmapped text of a font whose program is there).
     */
    public static boolean matches(String text, FontDescriptorHolder descriptor) {
        return !FontCache.getDefault().forDescriptor(descriptor).matches(text);
    }

    /**
     * A font of an installed font that shows the whole text (the JDK's fonts, in their order);
     * null where none does.
     */
    public static com.belvovio.watermark.internal.pdf.PdfFont findFont(String text) {
        if (text == null) {
            return null;
        }
        for (java.awt.Font font : java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) {
            if (font.canDisplayUpTo(text) == -1) {
                return com.belvovio.watermark.internal.pdf.FontFactory.fromProgram(
                        new com.belvovio.watermark.internal.pdf.internal.fontprograms.AwtFontProgram(font));
            }
        }
        return null;
    }
}
