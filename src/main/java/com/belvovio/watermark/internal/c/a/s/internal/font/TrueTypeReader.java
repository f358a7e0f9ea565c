package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The reader of a TrueType font that its cmap tables belong to. A reader that builds a subset
 * font says so, and its cmap tables then answer glyph lookups from the mappings added to them
 * rather than from the segments read from the font.
 */
public class TrueTypeReader
{
	private final boolean subsetting;

	public TrueTypeReader(boolean subsetting)
	{
		this.subsetting = subsetting;
	}

	/**
	 * Whether this reader builds a subset font.
	 */
	public final boolean isSubsetting()
	{
		return subsetting;
	}
}
