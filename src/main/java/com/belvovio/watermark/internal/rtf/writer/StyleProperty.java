package com.belvovio.watermark.internal.rtf.writer;

/**
 * A CSS property and its value, as a style applier gives it.
 */
final class StyleProperty
{
	private final String name;
	private final CssValue value;

	StyleProperty(String name, CssValue value)
	{
		this.name = name;
		this.value = value;
	}

	final String getName()
	{
		return name;
	}

	final CssValue getValue()
	{
		return value;
	}
}
