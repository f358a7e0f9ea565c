package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A font family or style name as a font definition keeps it.
 */
public class FontNameString
{
	private final String name;

	public FontNameString(String name)
	{
		this.name = name;
	}

	/**
	 * The name as given.
	 */
	public String getName()
	{
		return name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
