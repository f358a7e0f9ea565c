package com.belvovio.watermark.internal.rtf.writer;

/**
 * An attribute of an HTML element being imported: its name and its value.
 */
final class HtmlAttribute
{
	private final String name;
	private final String value;

	HtmlAttribute(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	String getName()
	{
		return name;
	}

	String getValue()
	{
		return value;
	}
}
