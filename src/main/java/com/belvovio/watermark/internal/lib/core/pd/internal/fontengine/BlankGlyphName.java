package com.belvovio.watermark.internal.lib.core.pd.internal.fontengine;

/**
 * The glyph of a character that the program maps to a glyph without marks, though the character
 * is not a space: the character is not shown.
 */
public final class BlankGlyphName {
    public static final Base VALUE = new Base("");

    private BlankGlyphName() {
    }
}
