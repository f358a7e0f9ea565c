package com.belvovio.watermark.internal.rtf.writer;

/**
 * Resolves the font attributes of a run: a font given by its name, or by its index in the
 * document's font table.
 */
final class RtfFontNames
{
	private RtfFontNames()
	{
	}

	/**
	 * The name of the font the attribute value gives: the name itself, or the name of the font at
	 * that index of the table; null where there is none.
	 */
	/**
	 * The value that gives a font by its name (see resolveName).
	 */
	static Object fromName(String name)
	{
		return name;
	}

	static Object toNameAttr(String name)
	{
		return fromName(name);
	}

	static String resolveName(Object value, FontTable table)
	{
		if (value instanceof String)
		{
			return (String) value;
		}
		if (value instanceof Integer && table != null)
		{
			RtfFontEntry font = table.get(((Integer) value).intValue());
			return font == null ? null : font.getName();
		}
		return null;
	}

	/**
	 * The value that gives a font by its name (see fromName), as the binary readers set it.
	 */
	static Object get(String name)
	{
		return fromName(name);
	}

	/**
	 * The name of the font the attribute value gives (see resolveName); the document's font
	 * settings hold no substitution of their own, so the name stands as given.
	 */
	static String resolve(Object value, FontSettings settings)
	{
		return resolveName(value instanceof FontReference ? ((FontReference) value).getValue() : value, null);
	}
}
