package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The glyphs of a font's character codes, by its glyph table.
 */
class CharacterMap
{
	private final GlyphTable table;

	CharacterMap(GlyphTable table)
	{
		this.table = table;
	}

	public final FontValue lookupGlyph(char code)
	{
		return table == null ? null : table.getGlyph(code);
	}
}
