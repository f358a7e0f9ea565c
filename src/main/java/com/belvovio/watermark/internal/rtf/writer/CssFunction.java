package com.belvovio.watermark.internal.rtf.writer;

import java.util.Locale;

/**
 * A functional notation of a CSS value (CSS 2.1, 4.3: counter(), counters(), attr(), url(),
 * rgb()): its name, lower-case, and the text of its arguments.
 */
final class CssFunction extends CssValue
{
	private final String name;
	private final String arguments;

	CssFunction(String text, String name, String arguments)
	{
		super(text);
		this.name = name.toLowerCase(Locale.ROOT);
		this.arguments = arguments;
	}

	String getName()
	{
		return name;
	}

	String getArguments()
	{
		return arguments;
	}
}
