package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The default glyph name map, shared.
 */
final class GlyphNames
{
	private static final GlyphNameMap INSTANCE = GlyphNameMaps.createDefault();

	private GlyphNames()
	{
	}

	static GlyphNameMap getInstance()
	{
		return INSTANCE;
	}
}
