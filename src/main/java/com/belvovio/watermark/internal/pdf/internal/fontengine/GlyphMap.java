package com.belvovio.watermark.internal.pdf.internal.fontengine;

import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;

/**
 * The glyphs of a font program by character (the cmap of a TrueType or OpenType program).
 */
public final class GlyphMap {
    private final FontProgram program;

    public GlyphMap(FontProgram program) {
        this.program = program;
    }

    /** The glyph that shows the character. */
    public Glyph getGlyphId(char c) {
        return new Glyph(program.getGlyphIndex(c), c);
    }
}
