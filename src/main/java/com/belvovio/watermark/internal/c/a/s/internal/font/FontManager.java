package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The font state shared by the font readers: the cache of built-in encodings.
 */
final class FontManager
{
	private static final FontManager INSTANCE = new FontManager();

	private final FontEncodingCache cache = new FontEncodingCache();

	private FontManager()
	{
	}

	static FontManager getInstance()
	{
		return INSTANCE;
	}

	FontEncodingCache getCache()
	{
		return cache;
	}
}
