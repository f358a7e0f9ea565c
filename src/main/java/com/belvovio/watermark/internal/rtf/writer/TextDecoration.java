package com.belvovio.watermark.internal.rtf.writer;

/**
 * The text decoration that applies to an element's text (CSS 2.1, 16.3.1): the lines its own
 * text-decoration draws, in its colour, with those of the ancestors it sits in (a decoration
 * reaches all the text of the box that sets it and cannot be taken off inside). Written to a run
 * as its underline (single) and strikethrough; CSS's overline has no run counterpart.
 */
final class TextDecoration
{
	private final TextDecorationLine line;
	private final CssValue color;

	TextDecoration(TextDecorationLine line)
	{
		this(line, null);
	}

	TextDecoration(TextDecorationLine line, CssValue color)
	{
		this.line = line == null ? TextDecorationLine.NONE : line;
		this.color = color;
	}

	/** The decoration of an element inside the ancestor's: the lines of both, the element's colour where it sets lines. */
	static TextDecoration combine(TextDecoration entry, TextDecoration ancestor)
	{
		if (ancestor == null)
			return entry;
		return new TextDecoration(entry.line.union(ancestor.line), entry.line.isNone() ? ancestor.color : entry.color);
	}

	TextDecorationLine getLine()
	{
		return line;
	}

	CssValue getColor()
	{
		return color;
	}

	void applyTo(FontFormat format)
	{
		if (line.isUnderline() && format.getUnderline() == 0)
		{
			format.setUnderline(1);
		}
		if (line.isLineThrough())
		{
			format.setStrikeThrough(true);
		}
	}
}
