package com.belvovio.watermark.internal.rtf.writer;

import java.util.Locale;

/**
 * The lines of a text-decoration value (CSS 2.1, 16.3.1): underline, overline, line-through, any
 * of them together; none for no line (blink draws none).
 */
final class TextDecorationLine
{
	static final TextDecorationLine NONE = new TextDecorationLine(false, false, false);

	private final boolean underline;
	private final boolean overline;
	private final boolean lineThrough;

	private TextDecorationLine(boolean underline, boolean overline, boolean lineThrough)
	{
		this.underline = underline;
		this.overline = overline;
		this.lineThrough = lineThrough;
	}

	TextDecorationLine(CssValue value)
	{
		String text = value == null ? "" : value.toString().toLowerCase(Locale.ROOT);
		this.underline = text.contains("underline");
		this.overline = text.contains("overline");
		this.lineThrough = text.contains("line-through");
	}

	boolean isUnderline()
	{
		return underline;
	}

	boolean isOverline()
	{
		return overline;
	}

	boolean isLineThrough()
	{
		return lineThrough;
	}

	boolean isNone()
	{
		return !underline && !overline && !lineThrough;
	}

	/** The lines of both (a decoration drawn over the one of an ancestor). */
	TextDecorationLine union(TextDecorationLine other)
	{
		return new TextDecorationLine(underline || other.underline, overline || other.overline, lineThrough || other.lineThrough);
	}
}
