package com.belvovio.watermark.internal.c.a.i.t.fonts;

/**
 * One glyph of a font as the character lookup keeps it: the character it maps, its glyph index
 * and its advance width in font units (OpenType cmap and hmtx).
 */
public class Slot {

    private final char charCode;
    private final int glyphIndex;
    private final int advanceWidth;

    public Slot(char charCode, int glyphIndex, int advanceWidth) {
        this.charCode = charCode;
        this.glyphIndex = glyphIndex;
        this.advanceWidth = advanceWidth;
    }

    public char getCharCode() {
        return charCode;
    }

    public int getGlyphIndex() {
        return glyphIndex;
    }

    public int getAdvanceWidth() {
        return advanceWidth;
    }

    /**
     * The advance width; the same value as getAdvanceWidth.
     */
    public int getAdvance() {
        return advanceWidth;
    }
}
