package com.belvovio.watermark.internal.rtf.writer;

/**
 * A CSS declaration: a property and its value.
 */
final class CssDeclaration
{
	private final String property;
	private final CssValue value;

	CssDeclaration(String property, CssValue value)
	{
		this.property = property;
		this.value = value;
	}

	final String getProperty()
	{
		return property;
	}

	final CssValue getValue()
	{
		return value;
	}
}
