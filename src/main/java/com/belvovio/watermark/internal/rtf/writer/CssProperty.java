package com.belvovio.watermark.internal.rtf.writer;

/**
 * A property of a CSS style: its name and its component values.
 */
class CssProperty implements CssPropertyHandler
{
	private final String name;
	private final CssValueList values;

	CssProperty(String name, CssValueList values)
	{
		this.name = name;
		this.values = values;
	}

	CssProperty(String name, CssValue value)
	{
		this(name, new CssValueList(value));
	}

	final String getName()
	{
		return name;
	}

	/**
	 * The property's first value (its only one for most properties).
	 */
	final CssValue getValue()
	{
		return values.getFirst();
	}

	final CssValueList getValues()
	{
		return values;
	}

	/**
	 * The declaration as CSS text: "name:value".
	 */
	final String toCssText()
	{
		return name + ":" + values;
	}

	@Override
	public String toString()
	{
		return toCssText();
	}
}
