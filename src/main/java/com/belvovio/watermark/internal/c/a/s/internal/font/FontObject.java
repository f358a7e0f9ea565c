package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A Type 1 font (font type 1): its definition, the dictionaries of its program (getState), its
 * metrics, its character map and its glyph models. This base gives no glyph models; a font that
 * has a program builds them in getModel.
 */
public class FontObject extends Font2
{
	private FontDefinition definition;
	private final Type1FontDict state = new Type1FontDict();
	private GlyphTable glyphTable;
	private DiagramContext fontInfo;

	FontObject()
	{
	}

	FontObject(FontDefinition definition)
	{
		this.definition = definition;
	}

	final void setGlyphTable(GlyphTable value)
	{
		glyphTable = value;
	}

	final void setFontInfo(DiagramContext value)
	{
		fontInfo = value;
	}

	public String getName()
	{
		return state.getFontName();
	}

	public CharacterMap getCharacterMap()
	{
		return new CharacterMap(getGlyphTable());
	}

	/**
	 * The glyph model of a glyph name or index; null when there is none.
	 */
	public FontModel getModel(FontValue value)
	{
		return null;
	}

	public Type1FontDict getState()
	{
		return state;
	}

	@Override
	public GlyphTable getGlyphTable()
	{
		return glyphTable;
	}

	@Override
	public FontDefinition getDefinition()
	{
		return definition;
	}

	@Override
	public int getFontType()
	{
		return 1;
	}

	@Override
	public String getFullName()
	{
		String fullName = state.getFontMetrics().getFullName();
		return fullName != null ? fullName : state.getFontName();
	}

	@Override
	public DiagramContext getFontMetrics()
	{
		return fontInfo;
	}

	@Override
	public FontModel getGlyph(FontValue glyph)
	{
		return getModel(glyph);
	}
}
