package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A glyph named by its PostScript name; UNDEFINED is .notdef.
 */
class GlyphName extends FontRef
{
	static final GlyphName UNDEFINED = new GlyphName(".notdef");

	public GlyphName(String name)
	{
		super(name);
	}
}
