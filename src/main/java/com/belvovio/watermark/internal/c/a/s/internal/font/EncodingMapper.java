/*
 * Maps characters to glyph names for the given font. getGlyph reads a name straight from the name
 * list. findGlyph tries each candidate name that the glyph-name map gives for a character and
 * keeps the first one the encoding index knows. The map and the index are both built lazily on
 * first use, each under its own lock.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;

public class EncodingMapper implements GlyphEncoding
{
	private EncodingIndex encodingTable;
	private Type1Font font;
	private GlyphNameList nameTable;

	final GlyphNameList getNameTable()
	{
		return nameTable;
	}

	private GlyphNameMap glyphNames;

	final GlyphNameMap getGlyphNames()
	{
		if (glyphNames == null)
		{
			synchronized (glyphNamesLock)
			{
				if (glyphNames == null)
				{
					glyphNames = GlyphNameMaps.createDefault();
				}
			}
		}

		return glyphNames;
	}

	final void setGlyphNames(GlyphNameMap value)
	{
		glyphNames = value;
	}

	/**
	 * The glyph names of characters by which findGlyph looks a character up (a font's own map, as
	 * the ZapfDingbats font has).
	 */
	final void setEncoding(GlyphNameMap value)
	{
		setGlyphNames(value);
	}

	private Object glyphNamesLock = new Object();
	private Object encodingLock = new Object();


	EncodingMapper(Type1Font font)
	{
		nameTable = new GlyphNameList();
		this.font = font;
	}

	@Override
	public final FontValue getGlyph(char ch)
	{
		String name = getNameTable().resize(ch);
		return new GlyphName(name);
	}

	@Override
	public final void setCharCode(int ch, char code)
	{
		throw new NotSupportedException();
	}

	@Override
	public final FontValue findGlyph(char charCode)
	{
		int n = getGlyphNames().getCount(charCode);
		for (int i = 0; i < n; i++)
		{
			String name = getGlyphNames().getName(charCode, i);
			// A name whose stored code is 0 is passed over as if it were absent, so a character
			// whose only match sits at code 0 returns UNDEFINED.
			if (getEncoding().containsName(name) && getEncoding().getCode(name) != 0)
			{
				return new GlyphName(name);
			}
		}

		return GlyphName.UNDEFINED;
	}

	public final EncodingIndex getEncoding()
	{
		if (encodingTable == null)
		{
			synchronized (encodingLock)
			{
				if (encodingTable == null)
				{
					encodingTable = new EncodingIndex();
					// Codes run upward and a name already present is not replaced, so a name
					// listed at both 65 and 200 keeps 65.
					for (int i = 0; i < 256; i++)
					{
						if (getNameTable().resize(i) != null && !encodingTable.containsName(getNameTable().resize(i)))
						{
							encodingTable.put(getNameTable().resize(i), i);
						}
					}
				}
			}
		}

		return encodingTable;
	}
}
