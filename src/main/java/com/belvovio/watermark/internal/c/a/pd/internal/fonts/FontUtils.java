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
}
