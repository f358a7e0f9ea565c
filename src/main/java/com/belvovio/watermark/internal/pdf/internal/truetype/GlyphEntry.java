package com.belvovio.watermark.internal.pdf.internal.truetype;

/**
 * A character mapped to its glyph, with the glyph's advance width and left side bearing in design
 * units.
 */
public class GlyphEntry {
    private final char character;
    private final int glyphId;
    private final int advance;
    private final short bearing;

    public GlyphEntry(char character, int glyphId, int advance, short bearing) {
        this.character = character;
        this.glyphId = glyphId;
        this.advance = advance;
        this.bearing = bearing;
    }

    public char getCharacter() {
        return character;
    }

    public int getGlyphId() {
        return glyphId;
    }

    public int getAdvance() {
        return advance;
    }

    public short getBearing() {
        return bearing;
    }
}
