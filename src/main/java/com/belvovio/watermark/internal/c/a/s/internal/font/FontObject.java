package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A Type 1 font (font type 1): its definition, the dictionaries of its program (getState), its
 * metrics, its character map and its glyph models, kept by glyph name (a font that has a program
 * builds them in getModel).
 */
public class FontObject extends Font2
{
	private FontDefinition definition;
	private final Type1FontDict state = new Type1FontDict();
	private GlyphTable glyphTable;
	private DiagramContext fontInfo;
	private final java.util.Map<String, FontModel> models = new java.util.HashMap<String, FontModel>();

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
	 * The glyph model kept for a glyph name or index; null when none is kept.
	 */
	public FontModel getModel(FontValue value)
	{
		String name = modelName(value);
		synchronized (models)
		{
			return name == null ? null : models.get(name);
		}
	}

	/**
	 * Keeps the glyph model of a glyph name.
	 */
	final void putModel(String name, FontModel model)
	{
		synchronized (models)
		{
			models.put(name, model);
		}
	}

	final boolean hasModel(String name)
	{
		synchronized (models)
		{
			return models.containsKey(name);
		}
	}

	/**
	 * The glyph name a value stands for: a name as it is, an index as the character code the glyph
	 * table maps to a name.
	 */
	final String modelName(FontValue value)
	{
		if (value instanceof FontRef)
		{
			return ((FontRef) value).getName();
		}
		if (value instanceof GradientFormat && getGlyphTable() != null)
		{
			FontValue glyph = getGlyphTable().getGlyph((char) ((GradientFormat) value).getIndex());
			return glyph instanceof FontRef ? ((FontRef) glyph).getName() : null;
		}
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
