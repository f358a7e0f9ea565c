package com.belvovio.watermark.internal.lib.core.pd.internal.fontengine;

/**
 * The glyphs of a font program by character.
 */
public abstract class CharMap {
    /**
     * The name of the glyph that shows the character: uniXXXX for a glyph the program has,
     * MissingGlyphName.VALUE where it has none, BlankGlyphName.VALUE where its glyph shows nothing.
     */
    public abstract Base getGlyphName(char c);

    /** The uniXXXX name of the glyph of a character (the Adobe Glyph List convention). */
    protected static Base nameOf(char c) {
        return new Base(String.format("uni%04X", (int) c));
    }
}
