package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Makes glyph name maps.
 */
final class GlyphNameMaps
{
	private GlyphNameMaps()
	{
	}

	/**
	 * The map of the Adobe Glyph List names of the standard Latin characters and the code point
	 * names.
	 */
	static GlyphNameMap createDefault()
	{
		return new GlyphNameMap(true, true);
	}
}
