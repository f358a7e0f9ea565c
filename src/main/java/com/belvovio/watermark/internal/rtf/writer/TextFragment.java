package com.belvovio.watermark.internal.rtf.writer;

/**
 * A piece of text with the font that shows it where the run's own font cannot (null where the
 * run's font does).
 */
final class TextFragment
{
	private final String text;
	private final String fontName;

	TextFragment(String text, String fontName)
	{
		this.text = text;
		this.fontName = fontName;
	}

	String getText()
	{
		return text;
	}

	boolean hasFallbackFont()
	{
		return fontName != null;
	}

	String getFontName()
	{
		return fontName;
	}
}
