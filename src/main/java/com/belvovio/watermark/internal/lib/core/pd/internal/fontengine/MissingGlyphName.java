package com.belvovio.watermark.internal.lib.core.pd.internal.fontengine;

/**
 * The glyph a font shows for a character it has no glyph for: .notdef (ISO 32000-1, 9.6.6.3;
 * glyph 0 of a TrueType program).
 */
public final class MissingGlyphName {
    public static final Base VALUE = new Base(".notdef");

    private MissingGlyphName() {
    }
}
