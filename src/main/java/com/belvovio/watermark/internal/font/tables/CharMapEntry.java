package com.belvovio.watermark.internal.font.tables;

/**
 * One character of a font's character map: its code, its glyph and the glyph's horizontal
 * metrics.
 */
public class CharMapEntry
{
    private final char charCode;
    private final int glyphIndex;
    private final int advanceWidth;
    private final short leftSideBearing;

    public CharMapEntry(char charCode, int glyphIndex, int advanceWidth, short leftSideBearing)
    {
        this.charCode = charCode;
        this.glyphIndex = glyphIndex;
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
    }

    public final char getCharCode()
    {
        return charCode;
    }

    public final int getGlyphIndex()
    {
        return glyphIndex;
    }

    /**
     * The advance width of the glyph; 0 for a glyph that takes no room, which the character maps
     * keep as their fallback glyph.
     */
    public final int getKind()
    {
        return advanceWidth;
    }

    public final char getCharacter()
    {
        return charCode;
    }
}
