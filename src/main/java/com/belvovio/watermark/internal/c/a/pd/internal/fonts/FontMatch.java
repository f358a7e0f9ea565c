package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;

/**
 * The font a text element was switched to for a font asked for: the font dictionary, its name in
 * the resources and its program.
 */
public final class FontMatch {
    private final FontBase font;
    private final String resourceName;

    public FontMatch(FontBase font, String resourceName) {
        this.font = font;
        this.resourceName = resourceName;
    }

    public FontBase getFont() {
        return font;
    }

    public String getResourceName() {
        return resourceName;
    }

    /** What tells the font from another (its dictionary). */
    public Object getFontId() {
        return font.getFontDescriptorKey();
    }

    /** The program of the font. */
    public FontProgram getProgram() {
        return font.loadFontProgram() ? font.getFontProgram() : null;
    }
}
