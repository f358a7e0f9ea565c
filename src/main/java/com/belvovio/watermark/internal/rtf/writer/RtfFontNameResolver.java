package com.belvovio.watermark.internal.rtf.writer;

/**
 * Picks the font of a run for a kind of text.
 */
final class RtfFontNameResolver
{
	private RtfFontNameResolver()
	{
	}

	/**
	 * The font of the slot (0 ASCII, 1 high ANSI, 2 East Asian, 3 complex script, as the w:ascii,
	 * w:hAnsi, w:eastAsia and w:cs fonts of ECMA-376); the ASCII font where the slot has none.
	 */
	static String selectFontName(int slot, String ascii, String hAnsi, String farEast, String other)
	{
		String name;
		switch (slot)
		{
			case 1:
				name = hAnsi;
				break;
			case 2:
				name = farEast;
				break;
			case 3:
				name = other;
				break;
			default:
				name = ascii;
				break;
		}
		return name != null ? name : ascii;
	}
}
