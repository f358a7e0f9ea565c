package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The glyph names of a font by glyph index.
 */
class NameCollection
{
	private final String[] names;

	NameCollection(String[] names)
	{
		this.names = names;
	}

	/**
	 * The name of a glyph; null past the last glyph.
	 */
	public final FontValue getNameAt(char index)
	{
		return index < names.length && names[index] != null ? new FontRef(names[index]) : null;
	}
}
