package com.belvovio.watermark.internal.rtf.writer;

/**
 * A text node of an HTML document being imported.
 */
final class HtmlText
{
	private final String text;

	HtmlText(String text)
	{
		this.text = text;
	}

	String getText()
	{
		return text;
	}
}
