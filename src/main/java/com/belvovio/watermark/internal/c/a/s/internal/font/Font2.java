/*
 * Abstract base for fonts built from a font definition. The static factories wrap a data source in
 * a FontInfo and a FontDefinition, then let the factory chosen by the definition's flags build the
 * concrete font; any RuntimeException is logged and rethrown. Each instance owns its own
 * FontCache. Subclasses supply the glyph table, which getGlyphs uses to map text one char at a
 * time. renderTo hands the font to a table writer that writes it to a stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public abstract class Font2 implements ContentOperator
{
	/**
	 * One sink shared by all fonts, fetched once when the class is initialised.
	 */
	private static DiagnosticSink logger = ServiceHolder.getInstance().getLoggerFactory().getSink();

	/**
	 * Created with each instance, so cached data is never shared between two fonts.
	 */
	private FontCache cache = new FontCache();

	public static Font2 fromDefinition(FontDefinition fontDefinition)
	{
		try
		{
			// The flags pick the factory, so a definition whose flags no factory handles fails
			// here and lands in the catch below.
			return FontFactory.forType(fontDefinition.getFlags()).fromDefinition(fontDefinition);
		}
		catch (RuntimeException e)
		{
			// The log entry adds a description of the definition; rethrowing the same exception
			// keeps the original type and stack for the caller.
			logger.logError(StringHelper.format("Could not create font. \r\nFont definition: \r\n{0}", AttributeIndex.describe(fontDefinition)), e);
			throw e;
		}
	}

	/**
	 * The type argument becomes the definition's flags, which then select the factory in
	 * fromDefinition.
	 */
	public static Font2 fromStream(int type, com.belvovio.watermark.internal.c.a.s.internal.font.DataSource source)
	{
		FontInfo fi = new FontInfo(source);

		FontDefinition fontDefinition = new FontDefinition(type, fi);
		return Font2.fromDefinition(fontDefinition);
	}

	public static Font2 createVariant(int type, Font2 parentFont, Options options)
	{
		// Only type 0 is handled, by subsetting the parent font; any other type throws
		// UnsupportedFontException.
		if (type == 0)
			return TtfFont.subsetFont(parentFont, options);
		else
			throw new UnsupportedFontException();
	}

	/**
	 * Package-private, so concrete fonts can only be declared in this package.
	 */
	Font2()
	{
	}

	public void renderTo(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
	{
		TableWriterBase fs = TableWriterBase.create(this, stream);
		fs.write();
	}

	public FontValue[] getGlyphs(String text)
	{
		// One entry per UTF-16 char, so empty text gives an empty array and a surrogate pair gives
		// two separate lookups.
		FontValue[] values = new FontValue[text.length()];
		for(int i = 0; i < text.length(); i++)
			values[i] = getGlyphTable().getGlyph(text.charAt(i));
		return values;
	}

	/** 
	 Returns a character-to-glyph map
	*/
	@Override
	public abstract GlyphTable getGlyphTable();

	/**
	 * Group 1 captures exactly six uppercase letters before a plus sign; group 2 captures
	 * everything after it.
	 */
	private static com.belvovio.watermark.internal.c.a.s.internal.regex.Regex subsetPrefixPattern = new com.belvovio.watermark.internal.c.a.s.internal.regex.Regex("([A-Z]{6})\\+(.*)");

	public abstract FontDefinition getDefinition();

	/** 
	 The Cache instance associated with the current font.
	*/
	final FontCache getCache()
	{
		return this.cache;
	}

	/**
	 * The font of that type read from a data source.
	 */
	public static Font2 load(int type, com.belvovio.watermark.internal.c.a.s.internal.font.DataSource source)
	{
		// Same result as fromStream; kept public beside the package-level loadFont below.
		return fromStream(type, source);
	}

	static Font2 loadFont(int type, com.belvovio.watermark.internal.c.a.s.internal.font.DataSource source)
	{
		return fromStream(type, source);
	}
}
