package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.HashMap;
import java.util.Map;

/**
 * The built-in encodings of fonts by font name, as glyph names by code.
 */
class FontEncodingCache
{
	private final Map<String, GlyphNameList> encodings = new HashMap<String, GlyphNameList>();

	/**
	 * The encoding of a font; null for a font with none kept.
	 */
	public final synchronized GlyphNameList getGlyphNames(String fontName)
	{
		return fontName == null ? null : encodings.get(fontName);
	}

	public final synchronized void setGlyphNames(String fontName, GlyphNameList value)
	{
		encodings.put(fontName, value);
	}
}
